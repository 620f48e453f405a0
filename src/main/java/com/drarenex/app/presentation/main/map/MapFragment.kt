/*
 * Hosts the map screen. It embeds a Google map as a child fragment, passes the map and the user's
 * actions to MapPresenter, and shows bottom cards through a MapNavigator that is registered for
 * the MapPages router only while the fragment is resumed. Requests for location permission,
 * location activation and visio permissions are turned into presenter calls that show the matching
 * card.
 */
package com.drarenex.app.presentation.main.map

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.R
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.domain.manager.navigation.NavigationManager
import com.drarenex.app.domain.model.pages.MapPages
import com.drarenex.app.presentation.common.router.BackListener
import com.drarenex.app.presentation.common.router.navigator.NavigationDelegate
import com.drarenex.app.presentation.main.BaseMainFragment
import javax.inject.Inject

class MapFragment: BaseMainFragment(),
    MapView,
    NavigationDelegate,
    BackListener {

    override fun inject() {
        Injector.appComponent.inject(this)
    }

    @InjectPresenter lateinit var presenter: MapPresenter

    @Inject lateinit var mFirebaseAnalytics: FirebaseAnalytics

    @Inject lateinit var navigationManager: NavigationManager

    override fun getLayoutId() = R.layout.map_fragment

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // setUpMap runs before initPresenter, which looks the map fragment up by container id and
        // casts it, so the map fragment must already be attached.
        setUpMap()
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
    }

    override fun onResume() {
        super.onResume()
        mFirebaseAnalytics.setCurrentScreen(activity,
            AnalyticsConstants.SCREEN_MAP, null)
        mFirebaseAnalytics.logEvent(AnalyticsConstants.SCREEN_MAP, null)
        presenter.applyAppearance()
        // A fresh navigator is set on each resume and removed in onPause, so the router has a
        // navigator for this fragment only between onResume and onPause.
        val navigator = MapNavigator(this, childFragmentManager,
            R.id.card_container)
        navigationManager.getNavigatorHolder(MapPages.ROUTER)
            .setNavigator(navigator)
        mainActivity.closeNotifications()
    }

    override fun onPause() {
        super.onPause()
        navigationManager.getNavigatorHolder(MapPages.ROUTER).removeNavigator()
    }

    override fun exit() {
        log.debug("exit")
        baseActivity.exit()
    }

    override fun showSystemMessage(message: String) {
        baseActivity.showToast(message)
    }

    override fun onBackPressed(): Boolean {
        log.debug("back")
        presenter.back()
        // Returning true in every case consumes the back press here and leaves to the presenter
        // what back means on this screen.
        return true
    }

    override fun onNoNetworkDialogOkPressed() {
        super.onNoNetworkDialogOkPressed()
        presenter.retryNetwork()
    }

    override fun showDefibrillatorLoadFailedDialog() {
        mainActivity.showDefibrillatorLoadFailDialog {
            presenter.retryLoadDefibrillatorAndShowCard()
        }
    }

    @OnClick(R.id.layout_my_location_button)
    fun onMyLocationClick() {
        presenter.handleMyLocationClick()
    }

    private fun setUpMap() {
        // The tag check stops a restored child fragment manager from getting a second map fragment
        // after recreation.
        if (childFragmentManager.findFragmentByTag(MAP_TAG) == null) {
            val mapFragment = SupportMapFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.map_fragment, mapFragment, MAP_TAG)
            transaction.commit()
            // Running the commit at once lets findFragmentById in initPresenter find the map
            // fragment within the same onViewCreated call.
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * The map arrives asynchronously, so the presenter gets it only when getMapAsync calls back,
     * not during onViewCreated.
     */
    private fun initPresenter() {
        (childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment)
            .getMapAsync { googleMap ->
                presenter.setGoogleMap(googleMap)
            }
    }

    /**
     * These requests do not prompt the system here; each one asks the presenter to show the
     * matching card.
     */
    override fun requestLocationPermission() {
        presenter.showNoPermission()
    }

    override fun requestLocationFeature() {
        presenter.showLocationActivation()
    }

    override fun requestVisioPermissions() {
        presenter.showNoVisioPermissions()
    }

    companion object {

        private var MAP_TAG = "mapFragment"

        fun newInstance() = MapFragment()
    }
}
