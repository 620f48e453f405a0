package com.drarenex.app.data.network

import java.io.IOException

/**
 * As an IOException it can be thrown from an interceptor and counts in isConnectionException.
 */
class NoConnectivityException: IOException() {
    override fun getMessage(): String? {
        return "No connectivity exception"
    }
}
