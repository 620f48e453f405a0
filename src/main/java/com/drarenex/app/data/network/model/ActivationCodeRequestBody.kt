package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * The request body of UserApi.activate.
 */
data class ActivationCodeRequestBody(
    @SerializedName("activation_code") val code: String
)
