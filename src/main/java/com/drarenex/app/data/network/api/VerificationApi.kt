/*
 * Declares the Retrofit calls that ask for an SMS code: for a password reset, keyed by login
 * alone; for a profile edit, with the phone number in the body; and for activating the profile.
 * Only the last two send X-Api-Token.
 */
package com.drarenex.app.data.network.api

import com.drarenex.app.data.network.model.ResetPasswordRequestBody
import com.drarenex.app.data.network.model.UpdateProfileRequestCodeRequestBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface VerificationApi {

    @POST("reset-password")
    fun requestSmsForResetPassword(@Body login: ResetPasswordRequestBody): Single<Any>

    @POST("update-user")
    fun requestSmsForEditProfile(
        @Header("X-Api-Token") token: String,
        @Body phoneNumber: UpdateProfileRequestCodeRequestBody
    ): Single<Any>

    @GET("activate-user")
    fun requestSmsForActivateProfile(@Header("X-Api-Token") token: String): Single<Any>
}
