/*
 * Turns a thrown error into a UI reaction. handle classifies the error with ErrorChecker and then
 * does one of four things: dispatches a wrapped backend exception by its type and code, asks for
 * relogin, shows the no-network dialog, or falls back to onCommonError. handleUnauthorized is a
 * narrower path that never touches viewState. A case whose callback is null does nothing and
 * returns null.
 */
package com.drarenex.app.presentation.common.errorhandler

import com.drarenex.app.data.network.ErrorChecker
import com.drarenex.app.domain.model.network.ErrorType
import com.drarenex.app.domain.model.network.Property
import com.drarenex.app.domain.model.network.SaveLifeBackendException
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails

/**
 * onUserNotFound and onCommonError default to dialogs on viewState, and the other callbacks
 * default to null.
 */
class ErrorHandler(val viewState: ErrorHandleView,
                   private val onAlertError: (() -> Unit)? = null,
                   private val onReloginNeed: (() -> Unit)? = null,
                   private val onUserNotActivated: (() -> Unit)? = null,
                   private val onUserNotFound: (String) -> Unit = { viewState.showBadCredentialsDialog(it) },
                   private val onConnectionLost: (() -> Unit)? = null,
                   private val onCommonError: (() -> Unit)? = { viewState.showServerUnavailableDialog() }) {

    companion object {

        // Placeholder view for handlers that never show UI; any call fails.
        @JvmStatic
        private val STUB_VIEW = object : ErrorHandleView {
            override fun showNoNetworkDialog(): Nothing = stub()

            override fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>): Nothing = stub()

            override fun showBadCredentialsDialog(message: String): Nothing = stub()

            override fun showWrongCodeDialog(): Nothing = stub()

            override fun showServerUnavailableDialog(): Nothing = stub()

            private fun stub(): Nothing = throw UnsupportedOperationException("stub")
        }

        /**
         * Uses STUB_VIEW and a null onCommonError default. handleUnauthorized works with it, but
         * handle throws for cases that reach the view, such as no network.
         */
        @JvmStatic
        fun createUnauthorizedHandler(onReloginNeed: (() -> Unit)? = null,
                                      onConnectionLost: (() -> Unit)? = null,
                                      onCommonError: (() -> Unit)? = null): ErrorHandler {
            return ErrorHandler(viewState = STUB_VIEW,
                    onReloginNeed = onReloginNeed,
                    onConnectionLost = onConnectionLost,
                    onCommonError = onCommonError)
        }

        @JvmStatic
        private val errorChecker = ErrorChecker()
    }

    // The backend check runs first, so an error that matches several checks is treated as a
    // backend exception.
    fun handle(error: Throwable): Unit? =
        when {
            errorChecker.isSaveLifeBackendException(error) -> {
                // The cast relies on the check above, and a cause of any other type would throw
                // ClassCastException.
                val exception = error.cause as SaveLifeBackendException
                handleBackendException(exception)
            }
            errorChecker.isUnauthorizedException(error) -> onReloginNeed?.invoke()
            errorChecker.isNoNetworkException(error) -> viewState.showNoNetworkDialog()
            else -> onCommonError?.invoke()
        }

    fun handleUnauthorized(error: Throwable): Unit? =
        when {
            errorChecker.isUnauthorizedException(error) -> onReloginNeed?.invoke()
            // Connection errors go to onConnectionLost rather than a dialog.
            errorChecker.isConnectionException(error) -> onConnectionLost?.invoke()
            else -> onCommonError?.invoke()
        }

    // The when is exhaustive over ErrorType, so a new enum value needs a branch here.
    private fun handleBackendException(exception: SaveLifeBackendException): Unit? =
        when (exception.type) {
            ErrorType.ALERT -> onAlertError?.invoke()
            ErrorType.COMMON -> viewState.showServerUnavailableDialog()
            ErrorType.VALIDATION -> viewState.showValidationFailed(exception.details)
            ErrorType.AUTHENTICATION -> handleAuthenticationError(exception)
            // Does nothing when detailMessage is null.
            ErrorType.PASSWORD_RESET -> exception.detailMessage?.let(onUserNotFound)
            ErrorType.CODE_VERIFICATION -> viewState.showWrongCodeDialog()
            // Reported as a one-item validation list against Property.POST_CODE, with the
            // exception message (or an empty string) passed as both string arguments.
            ErrorType.GEO_CODING -> viewState.showValidationFailed(mutableListOf(
                    SaveLifeBackendExceptionDetails(exception.message ?: "",
                            Property.POST_CODE, exception.message ?: "")))
        }

    // Only two codes get special handling, and any other authentication code triggers relogin.
    private fun handleAuthenticationError(exception: SaveLifeBackendException): Unit? =
        when (exception.code) {
            "bad_credentials" -> exception.detailMessage?.let(viewState::showBadCredentialsDialog)
            "user_not_activated" -> onUserNotActivated?.invoke()
            else -> onReloginNeed?.invoke()
        }

}
