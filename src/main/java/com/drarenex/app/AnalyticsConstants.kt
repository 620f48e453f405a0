/*
 * Holds the string names logged as analytics events and screen views. They are properties of a
 * companion object, so callers read them without an instance. Every screen name ends in
 * "_screen_view".
 */
package com.drarenex.app

internal class AnalyticsConstants {

    companion object {
        val EVENT_LOCATION_SENT = "user_location_sent"
        val EVENT_LOCATION_SENT_SUCCESS = "success"

        val SCREEN_DEFIBRILLATOR_ADD = "add_defibrillator_screen_view"
        val SCREEN_DEFIBRILLATOR_DETAILS = "defibrillator_details_screen_view"
        val SCREEN_PROFILE = "profile_screen_view"
        val SCREEN_SPLASHSCREEN = "splash_screen_view"
        val SCREEN_IMAGE_EDIT = "edit_image_screen_view"
        val SCREEN_LEGAL = "legal_notice_screen_view"
        val SCREEN_MAP = "map_screen_view"
        val SCREEN_PHOTOS = "photos_screen_view"
        val SCREEN_PHOTO = "photo_screen_view"
        val SCREEN_PARTNERS = "partners_screen_view"
    }

}
