package com.drarenex.app.data.network

import com.drarenex.app.domain.model.network.RetrofitException
import com.drarenex.app.domain.model.network.SaveLifeBackendException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

/**
 * Utility class that holds some error checker methods.
 */
class ErrorChecker @Inject constructor() {

    /**
     * Checks if the given [error] is caused by a [SaveLifeBackendException].
     */
    fun isSaveLifeBackendException(error: Throwable): Boolean {
        // Only matches errors already wrapped in RetrofitException; a bare
        // SaveLifeBackendException gives false.
        return error is RetrofitException && error.cause is SaveLifeBackendException
    }

    /**
     * Checks if the given [error] is caused by a [NoConnectivityException].
     */
    fun isNoNetworkException(error: Throwable): Boolean {
        return error is RetrofitException && error.cause is NoConnectivityException
    }

    /**
     * Checks if the given [error] is caused by an unauthorized HTTP request.
     */
    fun isUnauthorizedException(error: Throwable): Boolean {
        if (error is RetrofitException) {
            val code = error.response?.raw()?.code()
            // Both 401 and 403 count as unauthorized; with no response the code is null, so false.
            return code == 401 || code == 403
        }
        return false
    }

    /**
     * Checks if the given [error] is caused by a lack of connectivity.
     */
    fun isConnectionException(error: Throwable): Boolean {
        // Unwraps one RetrofitException and rechecks its cause; a null cause gives false. Any
        // IOException counts, including NoConnectivityException.
        return if (error is RetrofitException) {
            (error.cause ?: return false).run(::isConnectionException)
        } else {
            (error is SocketTimeoutException || error is UnknownHostException || error is IOException)
        }
    }
}
