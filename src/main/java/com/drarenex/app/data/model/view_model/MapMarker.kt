/*
 * Base for clustered map items; subclasses supply a type and the icon is derived from it on every
 * read.
 */
package com.drarenex.app.data.model.view_model

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.maps.android.clustering.ClusterItem

abstract class MapMarker: ClusterItem {

    abstract fun getType(): MarkerType

    val icon: BitmapDescriptor
            get() = getType().icon
}
