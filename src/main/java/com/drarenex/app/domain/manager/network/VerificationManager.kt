/*
 * Requests an SMS verification code for editing the profile phone number. It reads the stored
 * token, sends it with the number to the verification API, and applies the shared single
 * schedulers so the caller gets the result on their configured threads.
 */
package com.drarenex.app.domain.manager.network

import com.drarenex.app.data.network.Api
import com.drarenex.app.data.network.model.UpdateProfileRequestCodeRequestBody
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.domain.helper.rx.RxHelper

import io.reactivex.Single

class VerificationManager(
        private val api: Api,
        private val preferences: PreferencesApi,
        private val rxHelper: RxHelper
) {
    fun requestCodeForEditProfile(phoneNumber: String): Single<Any> {
        // If the token Single fails, flatMap never issues the request and that error reaches the
        // subscriber instead.
        return preferences.getTokenOrThrow()
                .flatMap { token ->
                    api.verificationApi.requestSmsForEditProfile(
                            token,
                            UpdateProfileRequestCodeRequestBody(phoneNumber)
                    )
                }
                .compose(rxHelper.single.applySchedulers())
    }
}
