package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Despite its name, this is the request body of UserApi.activate.
 */
data class ActivationCodeResponseBody(
    @SerializedName("activation_code") val code: String
)
