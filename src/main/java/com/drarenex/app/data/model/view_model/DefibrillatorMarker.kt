/*
 * Clustered map marker for a defibrillator whose type, and so its icon, follows the mutable
 * selected flag.
 */
package com.drarenex.app.data.model.view_model

import com.google.android.gms.maps.model.LatLng
import com.drarenex.app.data.model.Defibrillator

class DefibrillatorMarker(
        val defibrillator: Defibrillator
) : MapMarker() {
    var selected: Boolean = false

    override fun getTitle(): String = ""

    override fun getSnippet(): String = ""

    /**
     * Read on each call, so changing selected changes the icon the next time it is read.
     */
    override fun getType(): MarkerType {
        return when {
            selected -> MarkerType.DEFIBRILLATOR_SELECTED
            else -> MarkerType.DEFIBRILLATOR
        }
    }

    override fun getPosition(): LatLng = defibrillator.location ?: LatLng(0.0, 0.0)
}
