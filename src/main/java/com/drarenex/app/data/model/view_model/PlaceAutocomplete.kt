/*
 * Place suggestion whose toString yields the description, so list views display that text.
 */
package com.drarenex.app.data.model.view_model

data class PlaceAutocomplete(val placeId: String, val description: String) {

    override fun toString(): String {
        return description
    }

    companion object {
        val EMPTY = PlaceAutocomplete("", "")
    }
}
