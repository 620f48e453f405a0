/*
 * Drives code verification and code resending for activation screens. Subclasses provide the two
 * network requests and the success step. The view feeds every code edit to checkCodeLength, which
 * stores it in currentCode, and verifyCode later sends that stored code. Both requests show
 * progress first and run through rxHelper.single. Each outcome hides progress again, except a
 * successful verification, where that is left to onSuccessActivated.
 */
package com.drarenex.app.presentation.common.activation

import com.drarenex.app.data.model.StringLengths
import com.drarenex.app.data.network.NoConnectivityException
import com.drarenex.app.domain.manager.network.VerificationManager
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.domain.model.state.ToggleIcon
import com.drarenex.app.presentation.common.BaseFragmentPresenter
import com.drarenex.app.presentation.common.errorhandler.ErrorHandler
import io.reactivex.Single
import javax.inject.Inject

abstract class BaseActivationPresenter<View : BaseActivationView> : BaseFragmentPresenter<View>() {

    @Inject
    protected lateinit var verificationManager: VerificationManager

    /**
     * Lazy, so viewState is read on first use; it serves as the ErrorHandleView because
     * BaseActivationView extends ErrorHandleView.
     */
    private val errorHandler by lazy { ErrorHandler(viewState) }

    /**
     * Empty until the first text change, so verifying before any input sends an empty code.
     */
    private var currentCode: String = ""

    override val isDrawerEnabled: Boolean
        get() = false

    override val toggleIcon: ToggleIcon get() = ToggleIcon.BACK

    init {
        // Runs at construction; the one-execution strategy delivers it once, when a view attaches.
        viewState.showCodeSentText()
    }

    protected abstract val newVerificationCodeRequest: Single<out Any>

    protected abstract fun getVerificationRequest(currentCode: String): Single<out Any>

    fun verifyCode() {
        log.debug("verifying code")
        performVerify()
    }

    fun checkCodeLength(entry: String) {
        // the verify button is enabled only for a complete 5-character code
        viewState.changeVerifyButtonEnabled(entry.length == StringLengths.ACTIVATION_CODE_LENGTH)
        // Stored even when the length is wrong; only the button state depends on the length check.
        currentCode = entry
    }

    /**
     * Pass false to resend silently: progress still shows and hides, but no confirmation message
     * appears.
     */
    fun requestNewCode(showSuccessMessage: Boolean = true) {
        log.debug("requesting a new code")
        performRequestNewCode(showSuccessMessage)
    }

    fun goToMap() {
        // Returns to MainPages.MAP on the router registered under MainPages.ROUTER.
        getRouter(MainPages.ROUTER).backTo(MainPages.MAP)
    }

    private fun performRequestNewCode(showSuccessMessage: Boolean) {
        viewState.showProgress(true)
        // The request is whatever newVerificationCodeRequest returns at this moment; failures go
        // through handleError.
        rxHelper.single
                .subscribe(
                        newVerificationCodeRequest,
                        { showCodeRequestedMessage(showSuccessMessage) },
                        handleError("request new code")
                )
    }

    private fun showCodeRequestedMessage(showSuccessMessage: Boolean) {
        viewState.showProgress(false)
        if (showSuccessMessage) {
            viewState.showCodeRequestedMessage()
        }
    }

    private fun performVerify() {
        viewState.showProgress(true)
        rxHelper.single
                .subscribe(
                        getVerificationRequest(currentCode),
                        { onSuccessActivated() },
                        { error ->
                            if (error.cause is NoConnectivityException) {
                                // Reached only when the error's cause, not the error itself, is a
                                // NoConnectivityException; any other failure is reported as a
                                // wrong code.
                                viewState.showNoNetworkDialog()
                                viewState.showProgress(false)
                            } else {
                                showWrongCodeMessage()
                            }
                        }
                )
    }

    private fun showWrongCodeMessage() {
        viewState.showProgress(false)
        viewState.showCodeWrongMessage()
    }

    protected abstract fun onSuccessActivated()

    /**
     * Builds a new callback per call. The where label appears only in the warning log, and the
     * error reaches ErrorHandler after progress is hidden.
     */
    protected fun handleError(where: String): (Throwable) -> Unit = {
        viewState.showProgress(false)
        errorHandler.handle(it)
        log.warn("{} error:\n", where, it)
    }
}
