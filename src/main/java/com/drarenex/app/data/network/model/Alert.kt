/*
 * Models one alert as the server sends it, read from JSON through Gson with field names taken from
 * the companion constants, and lets it travel between Android components as a Parcelable. The
 * secondary constructor reads fields in the exact order writeToParcel writes them, and CREATOR
 * routes parcels into that constructor. Equality is narrowed to id, type and status.
 */
package com.drarenex.app.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.drarenex.app.KParcelable
import com.drarenex.app.writeEnum
import java.util.Objects

data class Alert(
    @SerializedName(ALERT_ID)
    val id: Int,

    @SerializedName(DEFIBRILLATOR_ID)
    val defibrillatorId: Int?,

    @SerializedName(TYPE)
    val type: AlertType?,

    @SerializedName(LOCATION)
    val location: AlertLocation?,

    @SerializedName(ADDRESS)
    val address: String?,

    @SerializedName(TIME)
    val timeToGet: Int,

    @SerializedName(DISTANCE)
    val distance: Int,

    @SerializedName(STATUS)
    val status: AlertStatus?,

    @SerializedName(ADDITIONAL_INFO)
    val additionalInfo: String?
) : KParcelable {

    /**
     * Negative enum ordinals become CANCEL and CANCELED, so an Alert rebuilt from a parcel never
     * has a null type or status. A null defibrillatorId comes back as INVALID_DEFIBRILLATOR_ID,
     * which is -1, because the int is read as it is.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { if (it >= 0) AlertType.values()[it] else null } ?: AlertType.CANCEL,
        parcel.readParcelable(AlertLocation::class.java.classLoader),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { if (it >= 0) AlertStatus.values()[it] else null } ?: AlertStatus.CANCELED,
        parcel.readString()
    )

    /**
     * The write order must match the constructor's read order field for field, or every later
     * value is read from the wrong offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(defibrillatorId ?: INVALID_DEFIBRILLATOR_ID)
        parcel.writeEnum(type)
        parcel.writeParcelable(location, flags)
        parcel.writeString(address)
        parcel.writeInt(timeToGet)
        parcel.writeInt(distance)
        parcel.writeEnum(status)
        parcel.writeString(additionalInfo)
    }

    /**
     * Only id, type and status count, so an alert whose distance or location changed still equals
     * the old one. hashCode hashes the same three fields, so equal alerts give equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Alert

        if (id != other.id) return false
        if (type != other.type) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(id, type, status)
    }

    companion object {
        const val ADDRESS = "address"
        const val INVALID_DEFIBRILLATOR_ID = -1

        val EMPTY_ALERT = Alert(
            0,
            0,
            AlertType.NO_ALERT,
            AlertLocation(0.0, 0.0),
            "",
            0,
            0,
            null,
            null
        )

        const val ALERT_ID = "alert_id"
        const val ADDITIONAL_INFO = "additional_info"
        const val DEFIBRILLATOR_ID = "defibrillator_id"
        const val DISTANCE = "distance"
        const val LOCATION = "location"
        const val STATUS = "status"
        const val TIME = "time_to_get"
        const val TYPE = "type"

        const val ROOT_NODE = "alert"

        @JvmField
        val CREATOR: Parcelable.Creator<Alert> = object : Parcelable.Creator<Alert> {
            override fun createFromParcel(parcel: Parcel): Alert {
                return Alert(parcel)
            }

            override fun newArray(size: Int): Array<Alert?> {
                return arrayOfNulls(size)
            }
        }
    }
}
