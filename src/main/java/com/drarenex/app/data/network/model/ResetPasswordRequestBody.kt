/*
 * Request body whose single login value Gson writes under the key login.
 */
package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequestBody(
    @SerializedName("login")
    val login: String
)
