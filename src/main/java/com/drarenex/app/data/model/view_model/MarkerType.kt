package com.drarenex.app.data.model.view_model

import android.support.annotation.DrawableRes
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.drarenex.app.R

enum class MarkerType(@DrawableRes private val iconId: Int) {
    ALERT(R.drawable.marker_alert),
    DEFIBRILLATOR(R.drawable.marker_defibrillator),
    DEFIBRILLATOR_SELECTED(R.drawable.marker_defibrillator_selected);

    /**
     * Made from the drawable on each read, so no descriptor is created before the map needs one.
     */
    val icon: BitmapDescriptor
        get() = BitmapDescriptorFactory.fromResource(iconId)
}
