/*
 * Base screen for entering an activation code. Subclasses supply the presenter and the phone
 * number, and this class renders what the presenter asks for. ButterKnife binds clicks and text
 * changes, which go straight to the presenter, and the presenter answers through the
 * BaseActivationView methods implemented here. Each resume reapplies the presenter's appearance.
 */
package com.drarenex.app.presentation.common.activation

import android.text.Editable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTextChanged
import com.drarenex.app.R
import com.drarenex.app.addSpacesBetweenEveryTwoDigits
import com.drarenex.app.presentation.common.BaseFragment

abstract class BaseActivationFragment : BaseFragment(), BaseActivationView {

    @BindView(R.id.code_sent_text)
    lateinit var codeSentText: TextView

    @BindView(R.id.verify_button)
    lateinit var verifyButton: View

    override fun getLayoutId() = R.layout.activation_code_fragment

    /**
     * Subclasses provide the concrete presenter; every click and edit handler here forwards to it.
     */
    abstract val activationPresenter: BaseActivationPresenter<out BaseActivationView>

    abstract val phoneNumberString: String

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the appearance is reapplied whenever the
        // screen comes back.
        activationPresenter.applyAppearance()
    }

    override fun showCodeSentText() {
        // Reads phoneNumberString when the presenter's one-time command arrives, so a subclass
        // must be able to supply it by the time the view attaches.
        codeSentText.text = getString(R.string.activation_code_screen_text, phoneNumberString.addSpacesBetweenEveryTwoDigits())
    }

    override fun changeVerifyButtonEnabled(enabled: Boolean) {
        verifyButton.isEnabled = enabled
    }

    override fun showCodeRequestedMessage() {
        baseActivity.showToast(getString(R.string.activation_code_screen_new_code_requested))
    }

    override fun showCodeWrongMessage() {
        baseActivity.showWrongActivationCodeDialog()
    }

    override fun showSuccessDialog() {
        // Shows no dialog; it asks the presenter to navigate back to the map.
        activationPresenter.goToMap()
    }

    @OnClick(R.id.verify_button)
    fun onVerifyClick() {
        hideKeyboard()
        activationPresenter.verifyCode()
    }

    @OnClick(R.id.request_new_code_button)
    fun onRequestNewCodeClick() {
        hideKeyboard()
        activationPresenter.requestNewCode()
    }

    @OnTextChanged(value = [R.id.typing_view], callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onCodeChanged(editable: Editable) {
        // Fires after each edit, so the presenter holds the latest text and updates the verify
        // button from it.
        activationPresenter.checkCodeLength(editable.toString())
    }

    override fun showNoNetworkDialog() {
        Toast.makeText(context, R.string.general_no_network, Toast.LENGTH_SHORT).show()
    }
}
