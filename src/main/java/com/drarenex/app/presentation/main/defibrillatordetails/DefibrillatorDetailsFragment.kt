/*
 * Shows the details screen for one defibrillator: institution name, address, phone number, extra
 * info, up to two photos, and the distance and travel time passed in alongside it. newInstance
 * packs a DefibrillatorWrapper into the fragment arguments, and onHandleArguments unpacks them.
 * providePresenter builds the presenter from that defibrillator, and onViewCreated fills the bound
 * views. Clicks are forwarded to the presenter, which calls back through
 * showPhonePermissionRequired or performCall.
 */
package com.drarenex.app.presentation.main.defibrillatordetails

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarenex.app.AnalyticsConstants
import com.drarenex.app.R
import com.drarenex.app.changeVisibility
import com.drarenex.app.showOrHide
import com.drarenex.app.withArgs
import com.drarenex.app.data.model.Defibrillator
import com.drarenex.app.data.model.DefibrillatorWrapper
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.presentation.main.BaseMainFragment
import com.drarenex.app.presentation.main.map.MapPresenter.Companion.INVALID_VALUE

import javax.inject.Inject

class DefibrillatorDetailsFragment : BaseMainFragment(), DefibrillatorDetailsView {

    companion object {
        /**
         * These keys only have to match between newInstance and onHandleArguments.
         */
        private var DEFIBRILLATOR_KEY = "defibrillator_key"
        private var DISTANCE_KEY = "distance_key"
        private var TIME_KEY = "time_key"

        /**
         * Only the defibrillator, distance and timeToGet are taken from the wrapper, and the two
         * numbers are later compared with INVALID_VALUE to decide which rows to show.
         */
        fun newInstance(wrapper: DefibrillatorWrapper): DefibrillatorDetailsFragment {
            val fragment = DefibrillatorDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable(DEFIBRILLATOR_KEY, wrapper.defibrillator)
            bundle.putInt(DISTANCE_KEY, wrapper.distance)
            bundle.putInt(TIME_KEY, wrapper.timeToGet)
            return fragment.withArgs(bundle)
        }
    }

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    @InjectPresenter
    lateinit var presenter: DefibrillatorDetailsPresenter

    private lateinit var defibrillator: Defibrillator
    /**
     * INVALID_VALUE marks an unknown distance or time, and onHandleArguments also falls back to it
     * when a key is absent.
     */
    private var distance = INVALID_VALUE
    private var timeToGet = INVALID_VALUE

    @BindView(R.id.title)
    lateinit var titleView: TextView
    @BindView(R.id.address)
    lateinit var addressView: TextView
    @BindView(R.id.distance)
    lateinit var distanceView: TextView
    @BindView(R.id.time)
    lateinit var timeView: TextView
    @BindView(R.id.phone_number)
    lateinit var phoneNumberView: TextView
    @BindView(R.id.additional_info)
    lateinit var additionalInfoView: TextView

    @BindView(R.id.photo1)
    lateinit var photo1View: ImageView
    @BindView(R.id.photo2)
    lateinit var photo2View: ImageView

    override fun inject() {
        Injector.appComponent.inject(this)
    }

    override fun getLayoutId() = R.layout.defibrillator_details_fragment

    override fun onHandleArguments(args: Bundle) {
        defibrillator = args.getParcelable(DEFIBRILLATOR_KEY)
        distance = args.getInt(DISTANCE_KEY, INVALID_VALUE)
        timeToGet = args.getInt(TIME_KEY, INVALID_VALUE)
    }

    @ProvidePresenter
    fun providePresenter() = DefibrillatorDetailsPresenter(defibrillator)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.text = defibrillator.institutionName
        addressView.text = defibrillator.address
        // With a null number the view keeps its layout text, and the visibility checks below
        // decide whether it shows.
        defibrillator.phoneNumber?.let { phoneNumberView.text = it }
        showPhotos()
        // A non-null but blank value still has its text set, but the view stays hidden.
        additionalInfoView.changeVisibility(!defibrillator.additionalInfo.isNullOrBlank())
        defibrillator.additionalInfo?.let {
            additionalInfoView.text = it
        }

        // All three rows are hidden only when every value is unknown; otherwise each row is shown
        // or hidden on its own, so a known distance with an unknown time shows only the distance
        // row.
        if (distance == INVALID_VALUE && timeToGet == INVALID_VALUE && defibrillator.phoneNumber.isNullOrBlank()) {
            distanceView.changeVisibility(false)
            timeView.changeVisibility(false)
            phoneNumberView.changeVisibility(false)
        } else {
            distanceView.showOrHide(distance != INVALID_VALUE)
            timeView.showOrHide(timeToGet != INVALID_VALUE)
            phoneNumberView.showOrHide(!defibrillator.phoneNumber.isNullOrBlank())
            // Both strings are formatted whatever the visibility, so an unknown value is formatted
            // as INVALID_VALUE itself.
            distanceView.text = getString(R.string.map_screen_alert_distance_format, distance)
            timeView.text = getString(R.string.map_screen_alert_time_format, timeToGet)
        }
    }

    /**
     * On every resume, the screen is reported to Firebase Analytics, an event with the same name
     * is logged, and then the presenter applies its appearance.
     */
    override fun onResume() {
        super.onResume()
        mFirebaseAnalytics.setCurrentScreen(
            activity,
            AnalyticsConstants.SCREEN_DEFIBRILLATOR_DETAILS,
            null /* class override */
        )
        mFirebaseAnalytics.logEvent(AnalyticsConstants.SCREEN_DEFIBRILLATOR_DETAILS, null)
        presenter.applyAppearance()
    }

    /**
     * The presenter calls this when the call permission is missing, and it routes the user to the
     * phone-call permission page.
     */
    override fun showPhonePermissionRequired() {
        mainActivity.showPermissionPage(Permission.PHONE_CALL)
    }

    override fun performCall() {
        // Builds a tel: URI from the raw phone number, unchanged; without a number nothing is called.
        defibrillator.phoneNumber?.takeIf { it.isNotBlank() }?.let { mainActivity.callPhone("tel:$it") }
    }

    @OnClick(R.id.close)
    fun onCloseClick() {
        presenter.back()
    }

    @OnClick(R.id.call)
    fun onCallClick() {
        presenter.checkPermissionsAndCall()
    }

    /**
     * The first photo opens the full-screen view with the presenter's default argument, while the
     * second passes true.
     */
    @OnClick(R.id.photo1)
    fun onPhoto1Click() {
        presenter.showFullScreenPhotos()
    }

    @OnClick(R.id.photo2)
    fun onPhoto2Click() {
        presenter.showFullScreenPhotos(true)
    }

    /**
     * Exactly one photo fills photo1 and hides photo2, and exactly two fill both views. A null or
     * empty list hides both, and so does a list of three or more.
     */
    private fun showPhotos() {
        defibrillator.photos?.let {
            when (it.size) {
                1 -> {
                    photo2View.changeVisibility(false)
                    showPhoto(it[0], photo1View)
                }
                2 -> {
                    showPhoto(it[0], photo1View)
                    showPhoto(it[1], photo2View)
                }
                else -> hidePhotos()
            }
        } ?: hidePhotos()

    }

    private fun hidePhotos() {
        photo1View.changeVisibility(false)
        photo2View.changeVisibility(false)
    }

    /**
     * The view is made visible before Glide loads the URL into it, so it shows before the image
     * arrives.
     */
    private fun showPhoto(url: String, view: ImageView) {
        view.changeVisibility(true)
        Glide.with(context)
            .load(url)
            .into(view)
    }
}
