/*
 * IOException subtype, so OkHttp propagates it from interceptors to the caller.
 */
package com.drarenex.app.data.network

import java.io.IOException

class NoConnectivityException: IOException() {
    override val message: String? get() {
        return "No connectivity exception"
    }
}
