package com.drarenex.app.pages

import android.webkit.WebView
import com.drarenex.app.AppTestRunner
import com.drarenex.app.R
import com.drarenex.app.loggedIn
import com.drarenex.app.offline
import com.drarenex.app.online
import com.drarenex.app.start.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * F2: the terms page from the drawer. There is no web here: Robolectric's WebView (the host's part)
 * records the URL it is asked for and reports the page's start and finish to the app's client.
 */
@RunWith(AppTestRunner::class)
class TermsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: Host

    @Before
    fun openMap() {
        host = loggedIn("token-camille")
    }

    @After
    fun close() = host.close()

    private fun shows(text: String) = host.screen().contains("\"$text\"")

    @Test
    fun termsLoadTheTermsPageAndCloseReturnsToTheMap() {
        host.menu("terms")
        host.settle(1000)

        assertEquals("https://app.lifehelp.example/terms-and-conditions.html", shadowOf(host.find("web_view") as WebView).lastLoadedUrl)
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })  // the page finished: no progress left
        host.tap("close_btn")
        host.settle(500)
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.map.MapFragment"))
    }

    @Test
    fun offlineTermsShowTheNoNetworkSnackbarWhoseRetryReloads() {
        offline()
        host.menu("terms")
        host.settle(1000)
        val noNetwork = app.getString(R.string.general_no_network)
        val retry = app.getString(R.string.add_defibrillator_screen_add_fail_retry_button)
        assertTrue(host.screen(), shows(noNetwork))

        host.tap("\"$retry\"")  // still offline: the page is loaded again and fails again
        host.settle(1000)
        assertTrue(shows(noNetwork))

        online()
        host.tap("\"$retry\"")
        host.settle(1000)
        assertFalse(shows(noNetwork))
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.terms.TermsFragment"))
    }
}
