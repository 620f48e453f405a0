/*
 * Holds integer constants for input lengths and a minimum age, all compile-time values.
 */
package com.drarenex.app.data.model

object StringLengths {

    const val PHONE_NUMBER_LENGTH = 10
    const val PASSWORD_LENGTH = 6
    const val MIN_AGE = 15

    const val POST_CODE_LENGTH = 5
    const val ACTIVATION_CODE_LENGTH = 5
    const val ADDITIONAL_INFO_MAX_LENGTH = 255
}
