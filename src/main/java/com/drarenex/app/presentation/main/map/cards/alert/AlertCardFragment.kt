/*
 * Shows a map card for one alert and switches the card between stages as its presenter asks.
 * newInstance stores the alert in the arguments, onHandleArguments reads it back, and
 * providePresenter passes it to a new AlertCardPresenter, so the arguments must be handled before
 * the presenter is created. The presenter drives the card through the view methods, each of which
 * sets button visibility, styles and texts, and both button clicks go back to the presenter. The
 * Style enum holds the resources each stage applies to the two buttons.
 */
package com.drarenex.app.presentation.main.map.cards.alert

import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.drarenex.app.R
import com.drarenex.app.changeVisibility
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.presentation.main.BaseMainFragment
import com.drarenex.app.showOrHide
import com.drarenex.app.withArgs

class AlertCardFragment : BaseMainFragment(), AlertCardView {

    companion object {
        private val ALERT_KEY = "alert_key"

        /**
         * withArgs attaches the bundle, and onHandleArguments reads the alert back from ALERT_KEY.
         */
        fun newInstance(alert: Alert): AlertCardFragment {
            val fragment = AlertCardFragment()
            val args = Bundle()
            args.putParcelable(ALERT_KEY, alert)

            return fragment.withArgs(args)
        }
    }

    @BindView(R.id.alert_button)
    lateinit var alertButton: Button

    @BindView(R.id.alert_title)
    lateinit var titleView: TextView

    @BindView(R.id.maps_button)
    lateinit var mapsButton: Button

    @BindView(R.id.address)
    lateinit var addressView: TextView

    @BindView(R.id.info_frame)
    lateinit var infoFrame: View

    @BindView(R.id.alert_time_text)
    lateinit var timeView: TextView

    @BindView(R.id.alert_distance_text)
    lateinit var distanceView: TextView

    /**
     * Set only in onHandleArguments; because it is lateinit, reading it before then throws.
     */
    private lateinit var alert: Alert

    @InjectPresenter
    lateinit var presenter: AlertCardPresenter

    override fun getLayoutId(): Int = R.layout.alert_fragment

    override fun onHandleArguments(args: Bundle) {
        super.onHandleArguments(args)
        alert = args.getParcelable(ALERT_KEY)
    }

    @ProvidePresenter
    fun providePresenter(): AlertCardPresenter {
        return AlertCardPresenter(alert)
    }

    override fun showCancelDialog() {
        // Confirming the dialog tells the presenter to go back.
        mainActivity.showAlertCancelDialog {
            presenter.back()
        }
    }

    /**
     * In the accept stage the navigator button is hidden, the address is hidden, and the info
     * frame shows distance and travel time taken from the alert.
     */
    override fun showAcceptance() {
        mapsButton.changeVisibility(false)

        alertButton.changeAlertStyle(AlertCardFragment.Style.ACCEPTED)

        infoFrame.changeVisibility(true)
        addressView.changeVisibility(false)

        // The additional info is set only when it is non-null and is hidden when it is empty;
        // view!! throws if the fragment has no view yet.
        alert.additionalInfo?.let {
            view!!.findViewById<TextView>(R.id.additional_info).text = it
            view!!.findViewById<TextView>(R.id.additional_info).showOrHide(it.isNotEmpty())
        }

        titleView.text = getString(R.string.map_screen_new_alert)
        distanceView.text = getString(R.string.map_screen_alert_distance_format, alert.distance)
        timeView.text = getString(R.string.map_screen_alert_time_format, alert.timeToGet)
        view?.invalidate()
    }

    /**
     * In the rescuer stage the navigator button is shown with red styling, the info frame is
     * hidden, and the title asks the user to go to the scene.
     */
    override fun showAlertArrival(address: String?, additionalInfo: String?) {
        alert.additionalInfo?.let {
            view!!.findViewById<TextView>(R.id.additional_info).text = it
            view!!.findViewById<TextView>(R.id.additional_info).showOrHide(it.isNotEmpty())
        }

        mapsButton.changeVisibility(true)

        alertButton.changeAlertStyle(AlertCardFragment.Style.RESCUER)
        mapsButton.changeMapsStyle(AlertCardFragment.Style.RESCUER)

        infoFrame.changeVisibility(false)

        // A null or blank address hides the field, but a blank non-null address such as " " is
        // still written into the hidden view.
        addressView.changeVisibility(!address.isNullOrBlank())

        titleView.text = getString(R.string.map_screen_go_to_scene)
        address?.let { addressView.text = it }
        view?.invalidate()
    }

    /**
     * The carrier stage uses the same layout as the rescuer stage, but with the green CARRIER
     * styling and a green title.
     */
    override fun showDefibrillatorArrival(address: String?) {

        mapsButton.changeVisibility(true)

        alertButton.changeAlertStyle(AlertCardFragment.Style.CARRIER)
        mapsButton.changeMapsStyle(AlertCardFragment.Style.CARRIER)

        infoFrame.changeVisibility(false)

        titleView.text = getString(R.string.map_screen_go_to_defibrillator)
        titleView.changeTextColor(R.color.green)

        addressView.changeVisibility(!address.isNullOrBlank())
        address?.let { addressView.text = it }
        view?.invalidate()
    }

    /**
     * On arrival the alert button goes away, leaving the navigator button and the title.
     */
    override fun showFinish(additionalInfo: String?) {

        alertButton.changeVisibility(false)

        mapsButton.changeVisibility(true)

        infoFrame.changeVisibility(false)
        addressView.changeVisibility(false)

        titleView.text = getString(R.string.map_screen_arrived_to_scene)

        // Here the text comes from the additionalInfo parameter rather than from the stored alert.
        additionalInfo?.let {
            view!!.findViewById<TextView>(R.id.additional_info).text = it
            view!!.findViewById<TextView>(R.id.additional_info).showOrHide(it.isNotEmpty())
        }

        view?.invalidate()
    }

    override fun startNavigationService(alert: Alert) {
        mainActivity.startNavigationService(alert)
    }

    @OnClick(R.id.alert_button)
    fun onAlertButtonClick() {
        presenter.handleAlertButtonClick()
    }

    @OnClick(R.id.maps_button)
    fun onMapsButtonClick() {
        presenter.handleOpenNavigatorClick()
    }

    /**
     * Resolves the color resource id to a color value through the view's context before applying
     * it.
     */
    private fun TextView.changeTextColor(@ColorRes color: Int) {
        this.setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * Holds the resources for each stage: ACCEPTED and RESCUER differ only in the alert button
     * label, and CARRIER swaps red for green throughout.
     */
    enum class Style(
            @DrawableRes val alertButtonBackground: Int,
            @DrawableRes val mapsButtonBackground: Int,
            @StringRes val alertButtonText: Int,
            @ColorRes val mapsButtonTextColor: Int
    ) {
        ACCEPTED(R.drawable.round_button_red, R.drawable.round_button_red_border, R.string.map_screen_accept, R.color.red),
        RESCUER(R.drawable.round_button_red, R.drawable.round_button_red_border, R.string.map_screen_arrived, R.color.red),
        CARRIER(R.drawable.round_button_green, R.drawable.round_button_green_border, R.string.map_screen_arrived, R.color.green)
    }

    private fun Button.changeAlertStyle(style: Style) {
        // The alert button text is white for every style.
        this.changeStyle(style.alertButtonBackground, android.R.color.white, style.alertButtonText)
    }

    private fun Button.changeMapsStyle(style: Style) {
        // The navigator button always shows the open-navigator label; only its border background
        // and text color follow the style.
        this.changeStyle(style.mapsButtonBackground, style.mapsButtonTextColor, R.string.map_screen_open_navigator)
    }

    private fun Button.changeStyle(@DrawableRes background: Int, @ColorRes textColor: Int, @StringRes buttonText: Int) {
        this.setBackgroundResource(background)
        // textColor is a color resource id, not a color value, so it goes through
        // ContextCompat.getColor.
        this.setTextColor(ContextCompat.getColor(context, textColor))
        this.setText(buttonText)
    }
}
