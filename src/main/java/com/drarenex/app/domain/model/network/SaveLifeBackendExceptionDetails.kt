package com.drarenex.app.domain.model.network

import com.google.gson.annotations.SerializedName

/**
 * Custom exception details thrown by the back when some business error has appeared
 */
class SaveLifeBackendExceptionDetails(
    @SerializedName("message")
    val message: String,
    @SerializedName("property")
    val property: Property,
    @SerializedName("code")
    val code: String
)
