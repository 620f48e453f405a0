/*
 * Gson body that sends the phone value under the JSON key phone_number.
 */
package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequestCodeRequestBody(
    @SerializedName("phone_number")
    val phone: String
)
