/*
 * Alert kinds that Gson maps from the lowercase names in the JSON type field.
 */
package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

enum class AlertType {
    @SerializedName("rescuer")
    RESCUER,

    @SerializedName("carrier")
    CARRIER,

    @SerializedName("cancel")
    CANCEL,

    @SerializedName("no_alert")
    NO_ALERT
}
