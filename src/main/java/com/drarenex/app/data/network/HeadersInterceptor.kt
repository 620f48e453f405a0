/*
 * Adds client identification headers to every outgoing request, then forwards it down the OkHttp
 * chain. The x-visio-compatible header is computed per request from permissions and camera
 * hardware, and is sent only when PreferencesApi reports that the value has changed.
 */
package com.drarenex.app.data.network

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import com.drarenex.app.checkSelfPermissionGroup
import com.drarenex.app.data.permissions.PermissionGroup
import com.drarenex.app.data.preferences.PreferencesApi
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor used to append headers to HTTP Requests
 */
class HeadersInterceptor(
        private val context: Context,
        private val preferences: PreferencesApi
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val requestBuilder = original.newBuilder()

        // Add all the default headers
        val locale = Resources.getSystem().configuration.locale
        // The language comes from the system locale rather than any per-app locale, and
        // content-type is added even to requests without a body.
        requestBuilder
                .addHeader("Accept-language", locale.language)
                .addHeader("content-type", "application/json")
                .addHeader("x-app-version", "2.5.1")
                .addHeader("x-platform", "android")
                .addHeader("x-os-version", Build.VERSION.RELEASE)

        // Add x-visio-compatible only if the previous header value has changed
        val compatible = context.checkSelfPermissionGroup(PermissionGroup.CAMERA_AND_AUDIO)
                && context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

        // Compatible needs both the CAMERA_AND_AUDIO permission group and a camera; for example,
        // granted permissions on a device without a camera give false, which is sent only if
        // hasVisioCompatibilityChanged accepts it.
        if (preferences.hasVisioCompatibilityChanged(compatible)) {
            requestBuilder.addHeader("x-visio-compatible", compatible.toString())
        }

        // and proceed with the new request
        return chain.proceed(requestBuilder.build())
    }
}
