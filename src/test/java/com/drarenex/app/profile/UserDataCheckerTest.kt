/*
 * Checks UserDataChecker's rules directly, without a screen: whether a request body differs from
 * the stored user, the minimum age, and the email and phone formats. Each rule gets passing values
 * and a list of failing ones. Each assertion in a loop is labelled with its value, so a failure
 * names that value.
 */
package com.drarenex.app.profile

import com.drarenex.app.AppTestRunner
import com.drarenex.app.data.network.model.MedicalSkill
import com.drarenex.app.data.network.model.MedicalSpecialization
import com.drarenex.app.data.network.model.User
import com.drarenex.app.data.network.model.UserRequestBody
import com.drarenex.app.domain.checker.UserCheckResult
import com.drarenex.app.domain.checker.UserDataChecker
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The rules the profile form rests on. */
@RunWith(AppTestRunner::class)
class UserDataCheckerTest {

    private val birthday = DateTime(1979, 11, 3, 0, 0)
    private val stored = User("2", "Lucas", "Bernard", birthday, "69007", "0698765432", "lucas.bernard@example.fr",
            MedicalSkill("doctor", "Médecin", true), MedicalSpecialization("emergency", "Médecine d'urgence"), null)
    /**
     * Matches stored field by field; each copy below changes exactly one field.
     */
    private val same = UserRequestBody("2", "0698765432", null, "Lucas", "Bernard", birthday, "69007",
            "lucas.bernard@example.fr", "doctor", "emergency", "", false)

    @Test
    fun checkUserChanged() {
        // A missing diploma and an empty one are the same.
        assertEquals(UserCheckResult.NOT_CHANGED, UserDataChecker.checkUserChanged(stored, same))
        // Any one change, including dropping the specialization or adding a diploma, gives
        // CHANGED_SIMPLE.
        for (changed in listOf(same.copy(firstName = "Luc"), same.copy(birthday = birthday.plusDays(1)),
                same.copy(postCode = "69008"), same.copy(email = "lucas@example.fr"), same.copy(skillLevel = "nurse"),
                same.copy(specialization = "general"), same.copy(specialization = null), same.copy(diploma = "DES"))) {
            assertEquals(changed.toString(), UserCheckResult.CHANGED_SIMPLE, UserDataChecker.checkUserChanged(stored, changed))
        }
    }

    @Test
    fun checkAge() {
        // Counted from the start of today: exactly 15 years passes, one day short fails, 60 years
        // passes and no date fails.
        val today = DateTime().withTimeAtStartOfDay()
        assertTrue(UserDataChecker.checkAge(today.minusYears(15)))
        assertFalse(UserDataChecker.checkAge(today.minusYears(15).plusDays(1)))
        assertTrue(UserDataChecker.checkAge(today.minusYears(60)))
        assertFalse(UserDataChecker.checkAge(null))
    }

    @Test
    fun checkEmail() {
        assertTrue(UserDataChecker.checkEmail("camille.martin@example.fr"))
        // Null, blank, missing name or domain, and a space inside all fail.
        for (bad in listOf(null, "", "   ", "camille", "camille@", "@example.fr", "camille martin@example.fr")) {
            assertFalse(bad.toString(), UserDataChecker.checkEmail(bad))
        }
    }

    @Test
    fun userPhoneCheck() {
        assertTrue(UserDataChecker.userPhoneCheck("0612345678"))
        assertTrue(UserDataChecker.userPhoneCheck("07 55 51 20 34"))
        // Ten digits starting 06 or 07 pass, with or without spaces between pairs; 05, nine or
        // eleven digits, a 33 prefix or a leading space fail.
        for (bad in listOf(null, "0512345678", "061234567", "06123456789", "33612345678", " 0612345678")) {
            assertFalse(bad.toString(), UserDataChecker.userPhoneCheck(bad))
        }
    }
}
