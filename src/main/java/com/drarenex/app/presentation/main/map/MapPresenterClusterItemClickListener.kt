/*
 * Adapts a Kotlin function to ClusterManager's single-item click listener, returning whatever
 * Boolean the function produces.
 */
package com.drarenex.app.presentation.main.map

import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager

class MapPresenterClusterItemClickListener(private val function: (ClusterItem) -> Boolean) :
    ClusterManager.OnClusterItemClickListener<ClusterItem> {
    override fun onClusterItemClick(item: ClusterItem): Boolean {
        return function.invoke(item)
    }
}
