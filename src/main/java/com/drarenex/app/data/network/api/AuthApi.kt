/*
 * Retrofit call that logs out the session named by the X-Api-Token header.
 */
package com.drarenex.app.data.network.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header

interface AuthApi {

    @GET("logout")
    fun logout(@Header("X-Api-Token") token: String): Single<Any>
}
