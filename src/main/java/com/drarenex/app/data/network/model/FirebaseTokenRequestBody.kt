/*
 * Carries one token string, which Gson writes under the JSON key token.
 */
package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

data class FirebaseTokenRequestBody(
    @SerializedName("token")
    val token: String
)
