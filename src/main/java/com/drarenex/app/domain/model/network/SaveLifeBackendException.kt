package com.drarenex.app.domain.model.network

import com.google.gson.annotations.SerializedName

/**
 * Custom exception thrown by the back when some business error has appeared
 */
class SaveLifeBackendException(
    message: String,
    @SerializedName("message")
    val detailMessage: String?,
    @SerializedName("code")
    val code: String,
    @SerializedName("type")
    val type: ErrorType,
    @SerializedName("details")
    val details: List<SaveLifeBackendExceptionDetails>
) : Throwable(message)
