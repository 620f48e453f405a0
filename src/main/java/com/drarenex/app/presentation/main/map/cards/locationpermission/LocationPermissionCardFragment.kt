package com.drarenex.app.presentation.main.map.cards.locationpermission

import butterknife.OnClick

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.drarenex.app.R
import com.drarenex.app.presentation.main.BaseMainFragment

/**
 * Map card shown while the location permission is missing. Its button asks for the permission
 * again; once granted, the map replaces the card.
 */
class LocationPermissionCardFragment : BaseMainFragment(), LocationPermissionCardView {

    companion object {
        fun newInstance() = LocationPermissionCardFragment()
    }

    override fun getLayoutId() = R.layout.location_permission_card_fragment

    @InjectPresenter
    lateinit var presenter: LocationPermissionCardPresenter

    @ProvidePresenter
    fun providePresenter(): LocationPermissionCardPresenter {
        return LocationPermissionCardPresenter()
    }

    @OnClick(R.id.authorize)
    fun onAuthorizeClick() {
        requestLocationPermission()
    }
}
