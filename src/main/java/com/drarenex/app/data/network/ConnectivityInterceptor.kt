package com.drarenex.app.data.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor used to check for an active Internet connection before making request.
 * if there is no connectivity, an [NoConnectivityException] will be thrown during [intercept].
 */
class ConnectivityInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // Throwing before chain.proceed means no request leaves the device while offline.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }
}
