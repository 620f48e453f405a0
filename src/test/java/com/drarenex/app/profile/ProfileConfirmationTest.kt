/*
 * Opens the SMS confirmation screen for an edited user and drives it, reading the five-digit codes
 * from the backend's log that the BackendLog rule captures. The right code saves the edit and
 * returns to the map. A wrong code shows a dialog and leaves the stored user unchanged. Requesting
 * a new code adds a second code to the log.
 */
package com.drarenex.app.profile

import android.widget.TextView
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.BackendLog
import com.drarenex.app.R
import com.drarenex.app.data.network.model.UserRequestBody
import com.drarenex.app.domain.model.pages.MainPages
import com.drarenex.app.loggedIn
import com.drarenex.app.presentation.common.BaseActivity
import com.drarenex.app.start.Host
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * D2: the SMS confirmation screen, opened through the main router with the edited user. The
 * backend's SMS is its log line, read here from the process's standard output.
 */
@RunWith(AppTestRunner::class)
class ProfileConfirmationTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: Host

    @get:Rule
    val backendLog = BackendLog()

    /**
     * Differs from the stored user in its last name (Durand, stored Martin), which is how the
     * tests tell whether the edit was saved.
     */
    private val edited = UserRequestBody("1", "0612345678", null, "Camille", "Durand", DateTime(1988, 4, 12, 0, 0),
            "69002", "camille.martin@example.fr", "nurse", null, null, false)

    @Before
    fun openConfirmation() {
        // Navigating on the main router with the edited user opens the screen; settle(2000) lets
        // the code request reach the backend before a test reads the log.
        host = loggedIn("token-camille")
        (host.top() as BaseActivity).navigationManager.getRouter(MainPages.ROUTER)
                .navigateTo(MainPages.MY_ACCOUNT_CONFIRMATION, edited)
        host.settle(2000)
    }

    @After
    fun close() = host.close()

    @Test
    fun codeConfirmsTheProfileChange() {
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.confirmation.ProfileConfirmationFragment"))
        assertTrue((host.find("code_sent_text") as TextView).length() > 0)
        val codes = smsCodes()
        assertEquals(1, codes.size)
        // Four of the five digits keep the button disabled; the full code enables it.
        host.type("typing_view", codes[0].substring(0, 4))
        assertFalse(host.find("verify_button").isEnabled)
        host.type("typing_view", codes[0])
        assertTrue(host.find("verify_button").isEnabled)
        host.tap("verify_button")
        host.settle(2000)

        val screen = host.screen()
        assertTrue(screen, screen.contains("fragment: com.drarenex.app.presentation.main.map.MapFragment"))
        assertFalse(screen, screen.contains("ProfileConfirmationFragment"))
        assertTrue(Backend.text("GET", "auth/me", "token-camille").contains("\"last_name\":\"Durand\""))
    }

    @Test
    fun wrongCodeShowsTheDialogAndNewCodeIsSent() {
        val code = smsCodes().single()
        // A code that cannot be the sent one: 54321 if 12345 was sent, else 12345.
        host.type("typing_view", if (code == "12345") "54321" else "12345")
        host.tap("verify_button")
        host.settle(2000)
        assertTrue(host.screen(), host.screen().contains(app.getString(R.string.activation_code_screen_wrong_code_dialog_title)))
        // The wrong code did not save the edit, so the stored last name is still Martin.
        assertTrue(Backend.text("GET", "auth/me", "token-camille").contains("\"last_name\":\"Martin\""))
        host.tap("\"" + app.getString(R.string.general_ok_button) + "\"")
        host.settle(300)

        host.tap("request_new_code_button")
        host.settle(2000)
        // Two codes now: the first one and the newly requested one, oldest first.
        assertEquals(2, smsCodes().size)
        assertEquals(app.getString(R.string.activation_code_screen_new_code_requested), ShadowToast.getTextOfLatestToast())
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.confirmation.ProfileConfirmationFragment"))
    }

    /** The codes the backend sent for profile updates, oldest first. */
    private fun smsCodes(): List<String> {
        // The (update:1) suffix limits the match to these update codes; findAll keeps log order,
        // so index 0 is the first code sent.
        return Regex("your verification code is (\\d{5}) \\(update:1\\)").findAll(backendLog.text()).map { it.groupValues[1] }.toList()
    }
}
