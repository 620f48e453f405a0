/*
 * Shows a map card for one defibrillator, with its name, address, distance, travel time and a call
 * button, all built from the arguments that newInstance packs. Those arguments feed both the views
 * and the presenter, which the fragment creates through providePresenter. Clicks are sent to the
 * presenter, which answers through performCall or showPhonePermissionRequired. A flag,
 * animateTransitions, decides whether fragment transitions play their animation or an empty
 * zero-length one.
 */
package com.drarenex.app.presentation.main.map.cards.defibrillator

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.drarenex.app.R
import com.drarenex.app.changeVisibility
import com.drarenex.app.showOrHide
import com.drarenex.app.withArgs
import com.drarenex.app.data.model.Defibrillator
import com.drarenex.app.data.model.DefibrillatorWrapper
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.presentation.main.BaseMainFragment
import com.drarenex.app.presentation.main.map.MapPresenter.Companion.INVALID_VALUE

import java.util.concurrent.atomic.AtomicBoolean

class DefibrillatorCardFragment : BaseMainFragment(), DefibrillatorCardView {
    @InjectPresenter
    lateinit var presenter: DefibrillatorCardPresenter

    private lateinit var defibrillator: Defibrillator
    /**
     * INVALID_VALUE marks a missing distance or time, and onViewCreated hides the matching view
     * for it.
     */
    private var distance = INVALID_VALUE
    private var timeToGet = INVALID_VALUE

    @BindView(R.id.defibrillator_title)
    lateinit var title: TextView
    @BindView(R.id.no_controls_stub)
    lateinit var noControlsStub: View
    @BindView(R.id.defibrillator_address)
    lateinit var address: TextView
    @BindView(R.id.defibrillator_distance)
    lateinit var distanceView: TextView
    @BindView(R.id.defibrillator_time)
    lateinit var timeToGetView: TextView
    @BindView(R.id.defibrillator_call)
    lateinit var callDefibrillator: View

    override fun onHandleArguments(args: Bundle) {
        // These keys must match the ones newInstance writes. Because defibrillator is lateinit,
        // providePresenter and onViewCreated fail if this has not run first.
        defibrillator = args.getParcelable(DEFIBRILLATOR_KEY)
        distance = args.getInt(DISTANCE_KEY, INVALID_VALUE)
        timeToGet = args.getInt(TIME_KEY, INVALID_VALUE)
    }

    @ProvidePresenter
    fun providePresenter() = DefibrillatorCardPresenter(DefibrillatorWrapper(defibrillator, distance, timeToGet))

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title.text = defibrillator.institutionName
        address.text = defibrillator.address
        // The stub replaces the controls only when all three pieces are missing. For example,
        // distance 120, time INVALID_VALUE and a blank phone still take the else branch, which
        // shows only the distance view.
        if (distance == INVALID_VALUE && timeToGet == INVALID_VALUE && defibrillator.phoneNumber.isNullOrBlank()) {
            distanceView.changeVisibility(false)
            timeToGetView.changeVisibility(false)
            callDefibrillator.changeVisibility(false)
            noControlsStub.changeVisibility(true)
        } else {
            distanceView.showOrHide(distance != INVALID_VALUE)
            timeToGetView.showOrHide(timeToGet != INVALID_VALUE)
            callDefibrillator.showOrHide(!defibrillator.phoneNumber.isNullOrBlank())
            noControlsStub.changeVisibility(false)
            distanceView.text = getString(R.string.map_screen_alert_distance_format, distance)
            timeToGetView.text = getString(R.string.map_screen_alert_time_format, timeToGet)
        }
    }

    // Cleared while the details screen is opened so the card leaves without an animation
    private val animateTransitions = AtomicBoolean(true)

    override fun onResume() {
        super.onResume()
        // Turns animations back on after returning from the details screen, so later card
        // transitions animate again.
        animateTransitions.set(true)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        // Starts from a zero-length animation so that a non-null result is always returned. The
        // nextAnim resource is loaded only when it is non-zero and animations are enabled.
        return object : Animation() {}.apply { duration = 0 }
            .let { if (nextAnim != 0 && animateTransitions.get()) AnimationUtils.loadAnimation(context, nextAnim) else it }
    }

    @OnClick(R.id.defibrillator_call)
    fun onCallDefibrillatorClick() {
        presenter.checkPermissionsAndCall()
    }

    @OnClick(R.id.defibrillator_address, R.id.no_controls_stub, R.id.defibrillator_ll, R.id.defibrillator_distance, R.id.defibrillator_time, R.id.defibrillator_title, R.id.defibrillator_card)
    fun onShowDetailsClick() {
        // The flag is cleared before navigating, so the exit transition that the navigation
        // triggers already sees animations turned off.
        animateTransitions.set(false)
        presenter.showDetails()
    }

    override fun showPhonePermissionRequired() {
        mainActivity.showPermissionPage(Permission.PHONE_CALL)
    }

    override fun performCall() {
        // The stored phone number is sent to the activity as a tel: URI.
        mainActivity.callPhone("tel:${defibrillator.phoneNumber}")
    }

    override fun getLayoutId(): Int {
        return R.layout.defibrillator_short_info_fragment
    }

    companion object {
        private const val DEFIBRILLATOR_KEY = "defibrillator_key"
        private const val DISTANCE_KEY = "distance_key"
        private const val TIME_KEY = "time_key"

        /**
         * Stores the wrapper's three fields under the keys that onHandleArguments reads back.
         */
        fun newInstance(wrapper: DefibrillatorWrapper): DefibrillatorCardFragment {
            return DefibrillatorCardFragment().withArgs(Bundle().apply {
                putParcelable(DEFIBRILLATOR_KEY, wrapper.defibrillator)
                putInt(DISTANCE_KEY, wrapper.distance)
                putInt(TIME_KEY, wrapper.timeToGet)
            })
        }
    }
}
