/*
 * Adapts a Kotlin function to ClusterManager's cluster-click listener, returning the function's
 * Boolean result to the clustering library unchanged.
 */
package com.drarenex.app.presentation.main.map

import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager

class MapPresenterClusterClickListener(private val function: (Cluster<ClusterItem>) -> Boolean) :
    ClusterManager.OnClusterClickListener<ClusterItem> {
    override fun onClusterClick(cluster: Cluster<ClusterItem>): Boolean {
        return function.invoke(cluster)
    }
}
