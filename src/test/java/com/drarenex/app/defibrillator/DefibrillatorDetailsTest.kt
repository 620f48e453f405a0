package com.drarenex.app.defibrillator

import android.graphics.drawable.BitmapDrawable
import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.Lyon.AMPERE
import com.drarenex.app.Lyon.AMPERE_LAT
import com.drarenex.app.Lyon.AMPERE_LNG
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

/** C2: the defibrillator's details, with its photos from the backend. */
@RunWith(AppTestRunner::class)
class DefibrillatorDetailsTest {
    private lateinit var host: Host

    @After
    fun close() = host.close()

    private fun photo(id: String) = (host.find(id) as ImageView).drawable

    /**
     * The details show the backend's data and its two photos (loaded from the URLs the backend
     * serves); a photo opens the viewer on that photo without edit controls; call and close work.
     */
    @Test
    fun detailsShowTheBackendsDataAndPhotos() {
        val id = Backend.addDefibrillator("Bibliothèque", AMPERE, "0478000000", "Salle de lecture")["id"].asInt
        Backend.addPhoto(id, jpeg(400, 300))
        Backend.addPhoto(id, jpeg(300, 400))
        host = onTheMap("token-camille", AMPERE_LAT, AMPERE_LNG)
        host.tap("\"marker\"")
        host.settle(1000)
        host.tap("defibrillator_title")
        host.settle(3000)

        assertTrue(host.screen(), host.shows("DefibrillatorDetailsFragment"))
        assertEquals("Bibliothèque", host.text("title"))
        assertEquals(AMPERE, host.text("address"))
        assertEquals("0478000000", host.text("phone_number"))
        assertEquals("Salle de lecture", host.text("additional_info"))
        assertTrue(host.screen(), photo("photo1") is BitmapDrawable)
        assertTrue(host.screen(), photo("photo2") is BitmapDrawable)

        // a refused call is not asked again when the details come back from the photo viewer
        host.tap("call")
        host.settle(300)
        assertTrue(host.permission(false))
        host.tap("photo2")
        host.settle(2000)
        assertTrue(host.screen(), host.shows("DefibrillatorPhotoFragment"))
        val pager = host.find("pager") as ViewPager
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertFalse(host.hasView("edit"))
        assertFalse(host.hasView("delete"))
        host.tap("close")
        host.settle(1000)
        assertTrue(host.screen(), host.shows("DefibrillatorDetailsFragment"))
        assertFalse(host.permission(false))

        host.tap("call")
        host.settle(300)
        assertTrue(host.permission(true))
        host.settle(500)
        assertEquals(listOf("tel:0478000000"), host.calls())

        host.tap("close")
        host.settle(1000)
        assertTrue(host.screen(), host.shows("MapFragment"))
    }
}
