/*
 * Draws clustered map markers: a group of two or more markers becomes a blue circle with a white
 * outline and a count label, while a lone marker uses its own icon. The circle, outline and icon
 * generator are built once during construction and reused for every cluster icon.
 * DefaultClusterRenderer calls the onBefore hooks before it adds each marker to the map.
 */
package com.drarenex.app.presentation.main.map

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.support.v4.content.ContextCompat
import android.view.ViewGroup

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.google.maps.android.ui.SquareTextView
import com.drarenex.app.R
import com.drarenex.app.data.model.view_model.MapMarker

class MapRenderer(val context: Context, googleMap: GoogleMap, clusterManager: ClusterManager<MapMarker>) :
    DefaultClusterRenderer<MapMarker>(context, googleMap, clusterManager) {

    private val coloredCircleBackground : ShapeDrawable = ShapeDrawable(OvalShape())
    /**
     * Drawn full size under the inset fill, so only a ring of this layer shows as the outline.
     */
    private val outline : ShapeDrawable = ShapeDrawable(OvalShape())

    private val displayMetrics = context.resources.displayMetrics!!
    private val clusterColor = ContextCompat.getColor(context, R.color.blue)
    private val clusterOutlineColor = ContextCompat.getColor(context, android.R.color.white)
    /**
     * Converts dp to pixels: at density 2.0, padding is 6 px and stroke width is 2 px.
     */
    private val padding = (3F * displayMetrics.density).toInt()
    private val strokeWidth = (1F * displayMetrics.density).toInt()
    private val iconGenerator = IconGenerator(context)

    init {
        coloredCircleBackground.paint.color = clusterColor
        outline.paint.color = clusterOutlineColor
        iconGenerator.setContentView(makeSquareTextView())
        iconGenerator.setTextAppearance(R.style.amu_ClusterIcon_TextAppearance)
        iconGenerator.setBackground(makeClusterBackground())
    }

    /**
     * With the limit at 1, a cluster of one is drawn as its item, while a cluster of two is drawn
     * as a cluster icon.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<MapMarker>) =
        cluster.size > RENDER_AS_CLUSTER_MARKER_LIMIT

    override fun onBeforeClusterItemRendered(item: MapMarker, markerOptions: MarkerOptions) {
        markerOptions.icon(item.icon)
    }

    /**
     * getBucket gives the exact size for small clusters and a rounded value for large ones, which
     * getClusterText shows with a plus sign.
     */
    override fun onBeforeClusterRendered(cluster: Cluster<MapMarker>?, markerOptions: MarkerOptions) {
        val bucket = getBucket(cluster)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(getClusterText(bucket))))
    }

    private fun makeSquareTextView(): SquareTextView {
        val square = SquareTextView(context)
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        square.layoutParams = layoutParams
        // IconGenerator finds its text view by this id, so the label text only appears if the id
        // is set.
        square.id = R.id.amu_text
        square.setPadding(padding, padding, padding, padding)
        return square
    }

    private fun makeClusterBackground(): LayerDrawable {
        val background = LayerDrawable(arrayOf<Drawable>(outline, coloredCircleBackground))
        // Layer 1 is the blue fill; insetting it by strokeWidth on each side leaves that much of
        // the white layer visible.
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        return background
    }

    companion object {
        private var RENDER_AS_CLUSTER_MARKER_LIMIT = 1
    }
}
