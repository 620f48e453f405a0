/*
 * Holds string keys for authentication failures as compile-time constants.
 */
package com.drarenex.app.data.model

object ErrorMessages {

    //AUTHENTICATION
    const val AUTHENTICATION_BAD_CREDENTIALS = "bad_credentials"
    const val AUTHENTICATION_USER_NOT_ACTIVATED = "user_not_activated"
}
