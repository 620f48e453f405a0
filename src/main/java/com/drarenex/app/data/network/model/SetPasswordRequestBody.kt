/*
 * Gson request body sending login, activation_code and the new password together.
 */
package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

data class SetPasswordRequestBody(
    @SerializedName("login")
    val login: String,
    @SerializedName("activation_code")
    val activationCode: String,
    @SerializedName("password")
    val password: String
)
