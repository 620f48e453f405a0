/*
 * Holds a latitude and longitude pair that Gson maps from fields of those names. It is parceled as
 * two doubles, latitude first, and the Parcel constructor must read them in that same order.
 * asLatLng turns it into the Maps LatLng type.
 */
package com.drarenex.app.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.drarenex.app.KParcelable

data class AlertLocation(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
) : KParcelable {

    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    /**
     * Creates a new LatLng on every call; the two fields pass through unchanged.
     */
    fun asLatLng() = LatLng(latitude, longitude)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertLocation> = object : Parcelable.Creator<AlertLocation> {
            override fun createFromParcel(parcel: Parcel): AlertLocation {
                return AlertLocation(parcel)
            }

            override fun newArray(size: Int): Array<AlertLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
