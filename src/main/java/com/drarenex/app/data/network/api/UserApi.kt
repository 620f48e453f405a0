/*
 * Declares the Retrofit calls on the user account: setting a password, activating with a code,
 * reading and patching the own profile, and sending the Firebase token and the current location.
 * All but setPassword send the token in X-Api-Token, and each call emits one result as an RxJava
 * Single.
 */
package com.drarenex.app.data.network.api

import com.drarenex.app.data.network.model.ActivationCodeRequestBody
import com.drarenex.app.data.network.model.AlertLocation
import com.drarenex.app.data.network.model.FirebaseTokenRequestBody
import com.drarenex.app.data.network.model.SetPasswordRequestBody
import com.drarenex.app.data.network.model.UpdateAccountRequestBody
import com.drarenex.app.data.network.model.User
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

interface UserApi {

    @POST("set-password")
    fun setPassword(@Body newInfo: SetPasswordRequestBody): Single<Any>

    @POST("activate")
    fun activate(
        @Header("X-Api-Token") token: String,
        @Body activationCode: ActivationCodeRequestBody
    ): Single<User>

    @PATCH("me")
    fun updateMyAccountInfo(
        @Header("X-Api-Token") token: String,
        @Body newInfo: UpdateAccountRequestBody
    ): Single<User>

    @GET("me")
    fun getMyAccountInfo(@Header("X-Api-Token") token: String): Single<User>

    @POST("me/device")
    fun sendFirebaseToken(
        @Header("X-Api-Token") token: String,
        @Body firebaseToken: FirebaseTokenRequestBody
    ): Single<Any>

    /**
     * Reuses AlertLocation as the body, so the position is serialized as latitude and longitude
     * fields.
     */
    @POST("me/trace")
    fun sendCurrentLocation(
        @Header("X-Api-Token") token: String,
        @Body currentLocation: AlertLocation
    ): Single<Any>
}
