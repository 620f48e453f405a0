/*
 * Drives the profile form on a logged-in host. openProfile shows the user's stored data, the tests
 * edit fields with host.type and host.pick, and the ok menu action saves, which is then read back
 * from the backend through auth/me. Views are found by resource name in the top activity. Field
 * errors are read from the TextInputLayout frames around the inputs. A settle() after each change
 * gives the form time to run its checks before its state is asserted.
 */
package com.drarenex.app.profile

import android.app.DatePickerDialog
import android.view.View
import android.widget.Spinner
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.R
import com.drarenex.app.openProfile
import com.drarenex.app.start.Host
import com.drarenex.app.text
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** D1: my profile from the drawer, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class ProfileTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: Host

    @After
    fun close() = host.close()

    @Test
    fun profileLoadsAndSavesTheChange() {
        host = openProfile("token-lucas")
        assertEquals("Lucas", host.text("firstNameView"))
        assertEquals("Bernard", host.text("lastNameView"))
        // The date shows as dd/MM/yyyy and the phone number in pairs, while the backend holds
        // 1979-11-03 and 0698765432, as the checks after saving show.
        assertEquals("03/11/1979", host.text("birthdayView"))
        assertEquals("06 98 76 54 32", host.text("phoneNumberView"))
        assertEquals("lucas.bernard@example.fr", host.text("emailView"))
        assertEquals("69007", host.text("postCodeView"))
        assertEquals("Médecin", view<Spinner>("skillSpinner").selectedItem.toString())
        assertEquals(6, view<Spinner>("skillSpinner").count)
        // The specialization spinner shows for this user's skill and hides once the skill below is
        // picked.
        assertTrue(view<View>("specializationSpinner").isShown)
        assertEquals("Médecine d'urgence", view<Spinner>("specializationSpinner").selectedItem.toString())
        assertEquals("DES 2006-0451", host.text("diplomaView"))

        host.type("lastNameView", "Durand")
        // Index 3 is the skill the backend then stores as nurse with no specialization.
        host.pick("skillSpinner", 3)
        host.settle(300)
        assertFalse(view<View>("specializationSpinner").isShown)
        host.menu("ok")
        host.settle(2000)

        val screen = host.screen()
        assertTrue(screen, screen.contains("fragment: com.drarenex.app.presentation.main.map.MapFragment"))
        assertFalse(screen, screen.contains("ProfileFragment"))
        // Read straight from the backend with Lucas's token, after the save has returned to the
        // map.
        val answer = Backend.answer("GET", "auth/me", "token-lucas")
        val me = answer.text
        assertEquals(me, 200, answer.code)
        // The diploma survives the skill change, and the phone number and birthday come back in
        // their stored formats.
        for (part in listOf("\"last_name\":\"Durand\"", "\"skill_level\":{\"key\":\"nurse\"", "\"specialization\":null",
                "\"diploma\":\"DES 2006-0451\"", "\"phone_number\":\"0698765432\"", "\"birthday\":\"1979-11-03\"")) {
            assertTrue(me, me.contains(part))
        }
    }

    /** The check action follows the form's validity event: every field error turns it off, fixing it turns it on. */
    @Test
    fun fieldChecksGateTheCheckAction() {
        // Camille's stored data pass every check, so the action starts enabled and no
        // specialization spinner shows.
        host = openProfile("token-camille")
        assertFalse(view<View>("specializationSpinner").isShown)
        assertTrue(okEnabled())

        // Two errors at once: fixing the email alone clears its error, but the post-code error
        // still keeps the action off.
        host.type("emailView", "camille@")
        host.type("postCodeView", "690")
        host.settle(300)
        assertEquals(app.getString(R.string.create_profile_email_error), error("emailFrame"))
        assertFalse(okEnabled())
        host.type("emailView", "camille@example.org")
        host.settle(300)
        assertNull(error("emailFrame"))
        assertEquals(app.getString(R.string.create_profile_post_code_error), error("postCodeFrame"))
        assertFalse(okEnabled())
        host.type("postCodeView", "69003")
        host.settle(300)
        assertTrue(okEnabled())

        // a blank name shows its error once the field is left
        host.type("lastNameView", " ")
        host.type("firstNameView", "")
        // Retyping the same post code only moves away from the name fields; its value stays 69003.
        host.type("postCodeView", "69003")
        host.settle(300)
        assertEquals(app.getString(R.string.create_profile_last_name_error), error("lastNameFrame"))
        assertEquals(app.getString(R.string.create_profile_first_name_error), error("firstNameFrame"))
        assertFalse(okEnabled())
        host.type("firstNameView", "Camille")
        host.type("lastNameView", "Martin")
        host.settle(300)
        // With both names fixed, the enabled action shows that no field error is left.
        assertNull(error("firstNameFrame"))
        assertTrue(okEnabled())

        // Today minus 15 years plus one day is one day short of 15 and is refused, while today
        // minus 15 years passes; the field still shows the refused date, so showing a date and
        // checking it are separate.
        val fifteenTomorrow = DateTime().minusYears(15).plusDays(1)
        pickBirthday(fifteenTomorrow)
        assertEquals(app.getString(R.string.create_profile_age_error), error("birthdayFrame"))
        assertEquals(fifteenTomorrow.toString("dd/MM/yyyy"), host.text("birthdayView"))
        assertFalse(okEnabled())
        pickBirthday(DateTime().minusYears(15))
        assertNull(error("birthdayFrame"))
        assertTrue(okEnabled())

        // A skill that requires a specialization shows the spinner, and the picked one is sent.
        host.pick("skillSpinner", 4)
        host.settle(300)
        assertTrue(view<View>("specializationSpinner").isShown)
        host.pick("specializationSpinner", 1)
        host.settle(300)
        host.menu("ok")
        host.settle(2000)
        val me = Backend.text("GET", "auth/me", "token-camille")
        // The birthday sent is the accepted 15-year date, in yyyy-MM-dd.
        for (part in listOf("\"birthday\":\"" + DateTime().minusYears(15).toString("yyyy-MM-dd") + "\"", "\"post_code\":\"69003\"",
                "\"email\":\"camille@example.org\"", "\"skill_level\":{\"key\":\"doctor\"", "\"specialization\":{\"key\":\"general\"")) {
            assertTrue(me, me.contains(part))
        }
    }

    /** The user taps the birthday field, sets the date in the platform's date picker and confirms. */
    private fun pickBirthday(date: DateTime) {
        host.tap("birthdayView")
        host.settle(300)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
        // android:button1 is the dialog's positive button, which confirms the date.
        host.tap("android:button1")
        host.settle(300)
    }

    private fun okEnabled() = view<View>("ok").isEnabled

    /**
     * The id is looked up by name in the app's package at run time; the cast to T is unchecked, so
     * a wrong type only throws where the view is used.
     */
    private fun <T : View> view(id: String): T {
        @Suppress("UNCHECKED_CAST")
        return host.top().findViewById<View>(app.resources.getIdentifier(id, "id", app.packageName)) as T
    }

    /**
     * Null when the frame shows no error, so assertNull means the field passes.
     */
    private fun error(id: String) = view<android.support.design.widget.TextInputLayout>(id).error?.toString()
}
