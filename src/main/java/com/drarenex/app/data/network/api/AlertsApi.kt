/*
 * Declares the Retrofit calls for the alert flow: reading the user's current alert, raising a new
 * one at a location, and accepting, arriving at or checking an alert by id. Every call passes the
 * token in the X-Api-Token header and emits one result as an RxJava Single.
 */
package com.drarenex.app.data.network.api

import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.network.model.AlertLocation
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AlertsApi {

    // Get alert of current user
    @GET("user-target")
    fun checkCurrentState(@Header("X-Api-Token") token: String): Single<Alert>

    @POST("new")
    fun addAlert(
        @Header("X-Api-Token") token: String,
        @Body location: AlertLocation
    ): Single<Any>

    @POST("{id}/accept")
    fun accept(@Header("X-Api-Token") token: String, @Path("id") alertId: Int): Single<Alert>

    @POST("{id}/arrive")
    fun arrive(@Header("X-Api-Token") token: String, @Path("id") alertId: Int): Single<Alert>

    @POST("{id}/check")
    fun check(
        @Header("X-Api-Token") token: String,
        @Path("id") alertId: Int,
        @Body checkBody: AlertLocation
    ): Single<Alert>
}
