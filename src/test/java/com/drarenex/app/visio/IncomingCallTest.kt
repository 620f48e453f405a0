/*
 * Checks both ways an incoming video call reaches the call screen: a push to the running app, and
 * the extra the splash reads at launch. It then exercises the accept and reject buttons of
 * AcceptRejectCallFragment. Rejecting goes through a confirmation dialog whose Cancel keeps the
 * call screen.
 */
package com.drarenex.app.visio

import com.drarenex.app.AppTestRunner
import com.drarenex.app.callNotificationTapped
import com.drarenex.app.loggedIn
import com.drarenex.app.presentation.main.MainActivity
import com.drarenex.app.presentation.visio.VisioActivity
import com.drarenex.app.start.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** E1: an operator's call reaches the running app as a push, or the splash as the tray tap's extra. */
@RunWith(AppTestRunner::class)
class IncomingCallTest {
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
    }

    /**
     * The quotes are backslash-escaped because the call object is embedded as a JSON string inside
     * the push's data field.
     */
    private val call = """{\"room_id\":\"room-42\",\"access_token\":\"twilio-token\"}"""

    @Test
    fun pushedCallOpensTheCallScreenAndAcceptOpensTheVideo() {
        val host = loggedIn("token-camille").also { host = it }
        assertEquals(MainActivity::class.java, host.top().javaClass)

        // a data-only message is not shown
        host.push("""{"data":{"call":"$call"}}""")
        host.settle(500)
        assertEquals(MainActivity::class.java, host.top().javaClass)

        // Only a message with a notification part opens the call screen; the same data without one
        // left MainActivity on top.
        host.push("""{"data":{"call":"$call"},"notification":{"title":"Video call","body":"An operator is calling"}}""")
        host.settle(1000)
        assertEquals(VisioActivity::class.java, host.top().javaClass)
        val screen = host.screen()
        assertTrue(screen, screen.contains("fragment: com.drarenex.app.presentation.visio.fragment.AcceptRejectCallFragment"))
        assertTrue(screen.contains("reject_button") && screen.contains("accept_button"))

        host.tap("accept_button")
        host.settle(500)
        assertTrue(host.screen(), host.screen().contains("fragment: com.drarenex.app.presentation.visio.fragment.VisioFragment"))
    }

    @Test
    fun rejectAsksForConfirmationAndReturnsToTheMainScreen() {
        callNotificationTapped("room-42")
        val host = Host().also { host = it }
        host.settle(1000)

        host.tap("reject_button")
        host.settle(300)
        assertTrue(host.screen(), host.screen().contains("DialogTitle \"Reject the call\""))
        host.tap("\"Cancel\"")
        host.settle(300)
        // Cancel dismisses the dialog and leaves the call screen in place.
        assertFalse(host.screen().contains("dialog:"))
        assertEquals(VisioActivity::class.java, host.top().javaClass)

        host.tap("reject_button")
        host.settle(300)
        host.tap("\"Reject\"")
        // After Reject, a second of settling lets the call screen close and MainActivity come
        // back.
        host.settle(1000)
        assertEquals(MainActivity::class.java, host.top().javaClass)
    }
}
