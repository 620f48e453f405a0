/*
 * Steps of a user's progress on an alert, each mapped by Gson from a dotted status string such as
 * "user.accepted".
 */
package com.drarenex.app.data.network.model

import com.google.gson.annotations.SerializedName

enum class AlertStatus {
    @SerializedName("user.assigned")
    ASSIGNED,

    @SerializedName("user.accepted")
    ACCEPTED,

    @SerializedName("user.arrived_to_defibrillator")
    ARRIVED_TO_DEFIBRILLATOR,

    @SerializedName("user.arrived_to_alert")
    ARRIVED_TO_ALERT,

    @SerializedName("user.canceled")
    CANCELED
}
