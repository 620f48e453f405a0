package com.drarenex.app.data.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Utility class for network operations.
 */
object NetworkUtils {

    /**
     * Checks if the given [context] has an available connection to the Internet.
     */
    fun isNetworkAvailable(context: Context?): Boolean = (context
            ?.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
}
