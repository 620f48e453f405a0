/*
 * Builds one Retrofit service per backend area, all sharing the injected OkHttpClient and Gson.
 * Each service gets its own Retrofit instance whose base URL is the configured host plus a
 * versioned path.
 */
package com.drarenex.app.data.network

import com.google.gson.Gson
import com.drarenex.app.data.network.api.AlertsApi
import com.drarenex.app.data.network.api.AuthApi
import com.drarenex.app.data.network.api.DefibrillatorApi
import com.drarenex.app.data.network.api.ResourcesApi
import com.drarenex.app.data.network.api.UserApi
import com.drarenex.app.data.network.api.VerificationApi
import com.drarenex.app.domain.network.RxErrorHandlingCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * [Api] holds all services available
 */
class Api(
        private val client: OkHttpClient,
        private val gson: Gson
) {

    /**
     * Read from the api.base.url system property with a fallback; it is declared above the
     * services because Kotlin initialises properties in order, and the services below use it to
     * build their URLs.
     */
    private val baseUrl = System.getProperty("api.base.url", "https://app.rescue-service.example")

    val alertsApi: AlertsApi =
        getRetrofit("$baseUrl/api/v1/alerts/").create(AlertsApi::class.java)

    val authApi: AuthApi =
        getRetrofit("$baseUrl/api/v1/auth/").create(AuthApi::class.java)

    /**
     * Uses the same auth path as authApi, so both interfaces resolve relative paths against one
     * base.
     */
    val userApi: UserApi =
        getRetrofit("$baseUrl/api/v1/auth/").create(UserApi::class.java)

    val verificationApi: VerificationApi =
        getRetrofit("$baseUrl/api/v1/verification/").create(VerificationApi::class.java)

    val defibrillatorApi: DefibrillatorApi =
        getRetrofit("$baseUrl/api/v1/defibrillators/").create(DefibrillatorApi::class.java)

    val resourcesApi: ResourcesApi =
        getRetrofit("$baseUrl/api/v1/resources/").create(ResourcesApi::class.java)

    /**
     * Retrofit requires the base URL to end with a slash, which every endPoint above does.
     */
    private fun getRetrofit(endPoint: String): Retrofit {
        return Retrofit.Builder()
                .baseUrl(endPoint)
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
    }
}
