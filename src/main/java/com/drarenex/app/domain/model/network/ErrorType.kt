package com.drarenex.app.domain.model.network

import com.google.gson.annotations.SerializedName

/**
 * The response of the back when some business error has appeared
 */
enum class ErrorType
{
    // Gson reads and writes the lowercase SerializedName text, so changing an annotation breaks
    // parsing of backend errors.
    @SerializedName("common")
    COMMON,

    @SerializedName("validation")
    VALIDATION,

    @SerializedName("authentication")
    AUTHENTICATION,

    @SerializedName("password_reset")
    PASSWORD_RESET,

    @SerializedName("code_verification")
    CODE_VERIFICATION,

    @SerializedName("geo_coding")
    GEO_CODING,

    @SerializedName("alert")
    ALERT;
}
