/*
 * Lists the profile fields that are validated, each tied to the string resource shown when its
 * check fails.
 */
package com.drarenex.app.data.model.view_model

import android.support.annotation.StringRes
import com.drarenex.app.R

/**
 * errorMessage is a string resource id, so it must be resolved through a Context before display.
 */
enum class Field(@StringRes val errorMessage: Int) {
    SKILL_LEVEL(R.string.create_profile_specialization_error),
    FIRSTNAME(R.string.create_profile_first_name_error),
    LASTNAME(R.string.create_profile_last_name_error),
    BIRTHDAY(R.string.create_profile_age_error),
    PHONE(R.string.create_profile_phone_error),
    POST_CODE(R.string.create_profile_post_code_error),
    EMAIL(R.string.create_profile_email_error),
    PASSWORD(R.string.create_profile_password_error)
}
