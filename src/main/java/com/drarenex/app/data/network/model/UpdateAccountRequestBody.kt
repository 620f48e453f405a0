/*
 * Gson body that nests a UserRequestBody under user_info beside an activation_code.
 */
package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

data class UpdateAccountRequestBody(
    @SerializedName("activation_code")
    val activationCode: String,
    @SerializedName("user_info")
    val user: UserRequestBody
)
