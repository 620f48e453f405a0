package com.drarenex.app.map

import android.support.v7.app.AppCompatActivity
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.loggedIn
import com.drarenex.app.presentation.main.MainActivity
import com.drarenex.app.shows
import com.drarenex.app.start.Host
import com.drarenex.app.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** B1 main shell and B2 toolbar and drawer. */
@RunWith(AppTestRunner::class)
class MainScreenTest {
    private lateinit var host: Host

    @After
    fun close() = host.close()

    private fun title() = (host.top() as AppCompatActivity).supportActionBar!!.title.toString()

    /** B1: the map is the first screen of the main activity, and back from another screen returns to it. */
    @Test
    fun mapOpensFirstAndBackReturnsToIt() {
        host = loggedIn("token-camille")
        assertTrue(host.screen(), host.shows("MapFragment"))
        assertEquals("Map", title())

        host.menu("partners")
        host.settle(1000)
        assertTrue(host.screen(), host.shows("PartnersFragment"))
        // started again without its map flag, the main screen keeps the current one
        host.top().startActivity(MainActivity.newIntent(host.top()))
        host.settle(1000)
        assertTrue(host.screen(), host.shows("PartnersFragment"))
        host.back()
        host.settle(1000)
        assertTrue(host.screen(), host.shows("MapFragment"))
        assertEquals("Map", title())
    }

    /**
     * B2: the navigation icon opens the drawer (with the version label), its items open their screens,
     * the icon turns into an up arrow there, and the toolbar's check item reaches the screen (the
     * profile saves).
     */
    @Test
    fun drawerItemsOpenTheirScreensAndTheCheckItemSaves() {
        host = loggedIn("token-camille")
        for ((item, screen) in listOf(
            "Add a defibrillator" to "AddDefibrillatorFragment",
            "Partners" to "PartnersFragment",
            "My profile" to "ProfileFragment"
        )) {
            host.tap("navigation")
            host.settle(800)
            assertEquals("Version 2.5.1", host.text("version"))
            host.tap("\"$item\"")
            host.settle(1500)
            assertTrue(host.screen(), host.shows(screen))
            if (screen != "ProfileFragment") {
                host.tap("navigation")
                host.settle(1000)
                assertTrue(host.screen(), host.shows("MapFragment"))
            }
        }

        host.type("firstNameView", "Camille-Anne")
        host.settle(500)
        host.menu("ok")
        host.settle(2000)
        assertEquals("Camille-Anne", Backend.call("GET", "auth/me", "token-camille")["first_name"].asString)
        assertTrue(host.screen(), host.shows("MapFragment"))

        host.tap("navigation")
        host.settle(800)
        host.tap("\"Terms and conditions\"")
        host.settle(1500)
        assertTrue(host.screen(), host.shows("TermsFragment"))
    }
}
