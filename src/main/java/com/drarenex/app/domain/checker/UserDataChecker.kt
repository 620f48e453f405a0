/*
 * Stateless checks for user profile input. A change detector compares a saved user with an
 * outgoing request body, and helpers cover blank text, minimum age, phone numbers, lengths and
 * email format. Phone checks run removeNonDigits before an exact length test. The boolean checks
 * return false on null input rather than throwing.
 */
package com.drarenex.app.domain.checker

import android.text.TextUtils
import android.util.Patterns
import com.drarenex.app.data.model.StringLengths
import com.drarenex.app.data.network.model.User
import com.drarenex.app.data.network.model.UserRequestBody
import com.drarenex.app.removeNonDigits
import org.joda.time.DateTime
import org.joda.time.Period

object UserDataChecker {

    fun checkUserChanged(oldUser: User, newUser: UserRequestBody): UserCheckResult {
        // Diploma treats null and empty as equal, but the other text fields use TextUtils.equals,
        // so null differs from empty there. Skill level and specialization compare the saved
        // object's key with the request's plain string.
        val profileEqual = equalsIgnoreNull(oldUser.diploma, newUser.diploma) &&
                TextUtils.equals(oldUser.firstName, newUser.firstName) &&
                TextUtils.equals(oldUser.lastName, newUser.lastName) &&
                oldUser.birthday == newUser.birthday &&
                TextUtils.equals(oldUser.postCode, newUser.postCode) &&
                TextUtils.equals(oldUser.email, newUser.email) &&
                TextUtils.equals(oldUser.skillLevel.key, newUser.skillLevel) &&
                TextUtils.equals(oldUser.specialization?.key, newUser.specialization)

        // Any one differing field gives CHANGED_SIMPLE; this method returns no other changed
        // result.
        return if (profileEqual) UserCheckResult.NOT_CHANGED else UserCheckResult.CHANGED_SIMPLE
    }

    fun checkNotBlank(value: String?): Boolean {
        return !value.isNullOrBlank()
    }

    fun checkAge(value: DateTime?): Boolean {
        return if (value == null) {
            false
        } else {
            // Period counts whole years from the birthday to now, so someone one day short of the
            // MIN_AGE birthday still fails.
            val period = Period(value, DateTime())
            return period.years >= StringLengths.MIN_AGE
        }
    }

    fun checkNotNullAndRemoveSpaces(value: String?): String {
        return value?.removeNonDigits() ?: ""
    }

    fun userPhoneCheck(value: String?): Boolean {
        // The prefix is tested on the value as given, while the length is tested on the
        // removeNonDigits form.
        return value != null && value.commonPhoneCheck() && (value.startsWith("06") || value.startsWith("07"))
    }

    fun defibrillatorPhoneCheck(value: String?): Boolean {
        return value != null && value.commonPhoneCheck() && value.startsWith("0")
    }

    private fun String.commonPhoneCheck(): Boolean {
        // The sharp argument is true, so the cleaned string must be exactly PHONE_NUMBER_LENGTH
        // long.
        return checkLength(removeNonDigits(), StringLengths.PHONE_NUMBER_LENGTH, true)
    }

    /**
     * With sharp the length must match exactly; otherwise it is a minimum. For length 3, "abcd"
     * passes only when sharp is false.
     */
    fun checkLength(value: String?, length: Int, sharp: Boolean = true): Boolean {
        return when {
            value == null -> false
            sharp -> value.length == length
            else -> value.length >= length
        }
    }

    /**
     * Returns the characters left before the limit, negative when over it. For example, limit 10
     * and a 12-character value give -2. Null counts as empty.
     */
    fun checkMaxLength(value: String?, length: Int): Int {
        return if (value == null) {
            length
        } else {
            length - value.length
        }
    }

    fun checkEmail(value: String?): Boolean {
        return if (value.isNullOrBlank()) {
            false
        } else {
            isEmailValid(value)
        }
    }

    private fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun equalsIgnoreNull(a: String?, b: String?): Boolean {
        return TextUtils.equals(a ?: "", b ?: "")
    }
}
