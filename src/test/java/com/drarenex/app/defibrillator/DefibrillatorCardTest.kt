package com.drarenex.app.defibrillator

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Lyon.BELLECOUR_LAT
import com.drarenex.app.Lyon.BELLECOUR_LNG
import com.drarenex.app.Lyon.COMEDIE_LAT
import com.drarenex.app.Lyon.COMEDIE_LNG
import com.drarenex.app.hasView
import com.drarenex.app.onTheMap
import com.drarenex.app.shows
import com.drarenex.app.start.Host
import com.drarenex.app.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C1: a marker's defibrillator card. */
@RunWith(AppTestRunner::class)
class DefibrillatorCardTest {
    private lateinit var host: Host

    @After
    fun close() = host.close()

    /**
     * The Bellecour marker opens its card; the call button asks for the phone permission and calls
     * the defibrillator's number; a tap on the card itself (its layout, the id the code names by
     * number) opens the details.
     */
    @Test
    fun markerOpensTheCardThatCallsAndOpensTheDetails() {
        host = onTheMap("token-camille", BELLECOUR_LAT, BELLECOUR_LNG)
        host.tap("\"marker\"")
        host.settle(1000)
        assertTrue(host.screen(), host.shows("DefibrillatorCardFragment"))
        assertEquals("Office de Tourisme de Lyon", host.text("defibrillator_title"))
        assertEquals("Place Bellecour, 69002 Lyon, France", host.text("defibrillator_address"))
        // no alert: distance and time are unknown
        assertFalse(host.hasView("defibrillator_distance"))
        assertFalse(host.hasView("defibrillator_time"))

        host.tap("defibrillator_call")
        host.settle(300)
        assertTrue(host.calls().isEmpty())
        assertTrue(host.permission(true))
        host.settle(500)
        assertEquals(listOf("tel:33472776969"), host.calls())

        host.tap("defibrillator_card")
        host.settle(1000)
        assertTrue(host.screen(), host.shows("DefibrillatorDetailsFragment"))
        assertEquals("Office de Tourisme de Lyon", host.text("title"))
    }

    /** A refused phone permission is not asked again when the map's cards come back from another screen. */
    @Test
    fun refusedPhonePermissionIsNotAskedAgainOnReturn() {
        host = onTheMap("token-camille", BELLECOUR_LAT, BELLECOUR_LNG, CAMERA, RECORD_AUDIO)
        host.tap("\"marker\"")
        host.settle(1000)
        host.tap("defibrillator_call")
        host.settle(300)
        assertTrue(host.permission(false))
        goToTheProfileAndBack()
        assertFalse(host.permission(false))

        host.back() // closes the card: the no-alert card shows
        host.settle(1000)
        host.tap("call_samu")
        host.settle(300)
        host.tap("\"Continue\"")
        host.settle(300)
        assertTrue(host.permission(false))
        goToTheProfileAndBack()
        assertFalse(host.permission(false))
    }

    private fun goToTheProfileAndBack() {
        host.menu("my_profile")
        host.settle(1500)
        host.back()
        host.settle(1500)
    }

    /** Without distance, time or phone the card only offers the details. */
    @Test
    fun cardWithNothingToActOnOffersTheDetails() {
        host = onTheMap("token-camille", COMEDIE_LAT, COMEDIE_LNG)
        host.tap("\"marker\"")
        host.settle(1000)
        assertEquals("Hôtel de Ville", host.text("defibrillator_title"))
        assertFalse(host.hasView("defibrillator_call"))
        host.tap("no_controls_stub")
        host.settle(1000)
        assertTrue(host.screen(), host.shows("DefibrillatorDetailsFragment"))
        assertFalse(host.hasView("phone_number"))
    }
}
