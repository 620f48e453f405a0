/*
 * Shows the card for when there is no alert. Its button asks for confirmation and then hands the
 * permission, alert and call steps to the presenter. The presenter calls back through the view
 * methods to open the phone permission page, start the call or show the cancel dialog on the
 * activity. The show-cancel flag goes from newInstance through the arguments bundle into the
 * presenter's constructor.
 */
package com.drarenex.app.presentation.main.map.cards.noalert

import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.drarenex.app.R
import com.drarenex.app.data.network.model.NoAlertWrapper
import com.drarenex.app.data.permissions.Permission
import com.drarenex.app.presentation.common.delegate.SingleDialogDelegate
import com.drarenex.app.presentation.main.BaseMainFragment
import com.drarenex.app.withArgs
import butterknife.OnClick

private val SHOW_CANCEL_DIALOG_KEY = "show_cancel_dialog_key"

class NoAlertCardFragment : BaseMainFragment(), NoAlertCardView {
    @InjectPresenter
    internal lateinit var presenter: NoAlertCardPresenter

    private val callSamuDialogDelegate by lazy { SingleDialogDelegate(context) }

    private var showCancel = false

    override fun getLayoutId(): Int {
        return R.layout.no_alert_fragment
    }

    /**
     * providePresenter reads showCancel, so the presenter only gets the argument if this runs
     * before the presenter is created. A missing key gives false.
     */
    override fun onHandleArguments(args: Bundle) {
        super.onHandleArguments(args)
        showCancel = args.getBoolean(SHOW_CANCEL_DIALOG_KEY, false)
    }

    @OnClick(R.id.call_samu)
    fun onCallSamuClick() {
        // Only the confirm button starts the permission checks; the cancel button's handler does
        // nothing.
        callSamuDialogDelegate.showTwoButtonsSimpleDialog(
                R.string.map_screen_call_button,
                R.string.map_screen_call_confirmation_message,
                R.string.general_go_on_button,
                R.string.general_cancel_button,
                { presenter.checkPermissionsAndCreateAlert() },
                {},
                true,
                false
        )
    }

    override fun showPhonePermissionRequired() {
        mainActivity.showPermissionPage(Permission.PHONE_CALL)
    }

    override fun performCall() {
        mainActivity.callSamu()
    }

    @ProvidePresenter
    fun providePresenter(): NoAlertCardPresenter {
        return NoAlertCardPresenter(showCancel)
    }

    override fun showCancelDialog() {
        mainActivity.showAlertCancelDialog {
            log.info("ok pressed")
        }
    }

    companion object {
        fun newInstance(showCancelWrapper: NoAlertWrapper): NoAlertCardFragment {
            val fragment = NoAlertCardFragment()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_CANCEL_DIALOG_KEY, showCancelWrapper.showCancelAlert)
            return fragment.withArgs(bundle)
        }
    }
}
