/*
 * Places an alert on the clustered map with no title or snippet, always typed ALERT.
 */
package com.drarenex.app.data.model.view_model

import com.google.android.gms.maps.model.LatLng
import com.drarenex.app.data.network.model.Alert

class AlertMarker(val alert: Alert) : MapMarker() {

    override fun getTitle(): String = ""

    override fun getSnippet(): String = ""

    override fun getType(): MarkerType = MarkerType.ALERT

    /**
     * Falls back to 0,0 when the alert has no location.
     */
    override fun getPosition(): LatLng = alert.location?.asLatLng() ?: LatLng(0.0, 0.0)
}
