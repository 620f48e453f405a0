package com.drarenex.app.defibrillator

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.widget.AutoCompleteTextView
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.Lyon.AMPERE
import com.drarenex.app.Lyon.AMPERE_LAT
import com.drarenex.app.Lyon.AMPERE_LNG
import com.drarenex.app.offline
import com.drarenex.app.onTheMap
import com.drarenex.app.online
import com.drarenex.app.shows
import com.drarenex.app.start.Host
import com.drarenex.app.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

/** C4: adding a defibrillator from the drawer. */
@RunWith(AppTestRunner::class)
class AddDefibrillatorTest {
    private lateinit var host: Host

    @After
    fun close() = host.close()

    private fun checkEnabled() = host.find("ok").isEnabled

    /**
     * Name, an address picked from the autocomplete, a phone, info with its counter and two photos
     * (the gallery after the storage permission, then the camera after its permission): the check posts the defibrillator
     * and its photos in order, the success dialog leads back to the map, where it shows.
     */
    @Test
    fun addDefibrillatorWithPhotos() {
        host = onTheMap("token-camille", AMPERE_LAT, AMPERE_LNG)
        host.menu("add_defibrillator")
        host.settle(1500)
        assertTrue(host.screen(), host.shows("AddDefibrillatorFragment"))
        assertFalse(checkEnabled())

        host.type("name", "Boulangerie Martin")
        host.type("address", "ampere")
        host.settle(1500)
        val address = host.find("address") as AutoCompleteTextView
        assertEquals("Place Ampère, 69002 Lyon", address.adapter.getItem(0).toString())
        host.pick("address", 0)
        host.type("phone_number", "04 78 12 34 56")
        host.type("additional_info", "Derrière le comptoir")
        assertEquals("235 characters left", host.text("characters_left"))

        host.tap("photo1")
        host.tap("\"Gallery\"")
        host.settle(300)
        assertTrue(host.permission(true))
        host.settle(300)
        host.picture() // 640 x 480
        host.settle(1000)
        // a refused camera is not asked again when the screen comes back from the photo viewer
        host.tap("photo2")
        host.tap("\"Camera\"")
        host.settle(300)
        assertTrue(host.permission(false))
        host.tap("photo1")
        host.settle(1500)
        host.tap("close")
        host.settle(1500)
        assertFalse(host.permission(false))
        host.type("address", "ampere") // back from the viewer the address is to be picked again
        host.settle(1500)
        host.pick("address", 0)
        host.tap("photo2")
        host.tap("\"Camera\"")
        host.settle(300)
        assertTrue(host.permission(true)) // the camera opens once the permission is granted
        host.settle(300)
        host.picture() // 640 x 481
        host.settle(1000)

        assertTrue(checkEnabled())
        host.menu("ok")
        host.settle(4000)
        assertEquals("Thank you!", host.text("title"))
        val added = Backend.defibrillator("Boulangerie Martin")!!
        assertEquals("Place Ampère, 69002 Lyon", added["address"].asString)
        assertEquals("0478123456", added["phone_number"].asString)
        assertEquals("Derrière le comptoir", added["additional_info"].asString)
        assertEquals(AMPERE_LAT, added["location"].asJsonObject["latitude"].asDouble, 1e-9)
        assertEquals(listOf(480, 481), added.photos().map { Backend.photoHeight(it.asString) })

        host.tap("\"OK\"")
        host.settle(3000)
        assertTrue(host.screen(), host.shows("MapFragment"))
        host.tap("\"marker\"")
        host.settle(1000)
        assertEquals("Boulangerie Martin", host.text("defibrillator_title"))
    }

    /**
     * The check stays off until the address is one picked (or found for the current position) and
     * the phone is empty or 0 plus 9 digits; the info is capped at 255 characters. The name is not
     * checked by the app: the backend refuses it, the fail dialog shows, cancel leads to the map.
     */
    @Test
    fun formChecksAndBackendRefusal() {
        host = onTheMap("token-camille", AMPERE_LAT, AMPERE_LNG)
        host.menu("add_defibrillator")
        host.settle(1500)
        host.type("address", "Place Ampère, 69002 Lyon")
        host.settle(1000)
        assertFalse(checkEnabled()) // typed, not picked
        host.pick("address", 0)
        assertTrue(checkEnabled())
        host.type("address", "Place Ampère, 69002 Lyo")
        host.settle(1000)
        assertFalse(checkEnabled())
        host.tap("btn_current_location")
        host.settle(1500)
        assertEquals("Place Ampère, 69002 Lyon", host.text("address"))
        assertTrue(checkEnabled())

        for (bad in listOf("0478", "1478123456", "047812345678")) {
            host.type("phone_number", bad)
            assertFalse(bad, checkEnabled())
        }
        host.type("phone_number", "")
        assertTrue(checkEnabled())
        host.type("additional_info", "x".repeat(300))
        assertEquals("0 characters left", host.text("characters_left"))
        assertTrue(checkEnabled())

        val before = Backend.defibrillators().size
        host.menu("ok")
        host.settle(3000)
        assertEquals("Defibrillator not added", host.text("title"))
        host.tap("\"Cancel\"")
        host.settle(2000)
        assertTrue(host.screen(), host.shows("MapFragment"))
        assertEquals(before, Backend.defibrillators().size)
    }

    /** Posted offline, the defibrillator waits; once online, retry posts it once, with its photo. */
    @Test
    fun retryAfterAFailurePostsTheWaitingDefibrillator() {
        host = onTheMap("token-camille", AMPERE_LAT, AMPERE_LNG, WRITE_EXTERNAL_STORAGE)
        host.menu("add_defibrillator")
        host.settle(1500)
        host.type("name", "Cabinet médical")
        host.tap("btn_current_location")
        host.settle(1500)
        host.takePhoto("photo1", "Gallery")

        offline()
        host.menu("ok")
        host.settle(3000)
        assertEquals("Defibrillator not added", host.text("title"))
        assertNull(Backend.defibrillator("Cabinet médical"))

        online()
        host.tap("\"Retry\"")
        host.settle(4000)
        assertEquals("Thank you!", host.text("title"))
        val added = Backend.defibrillators().filter { it["institution_name"].asString == "Cabinet médical" }
        assertEquals(1, added.size)
        assertEquals(AMPERE, added[0]["address"].asString)
        assertEquals(1, added[0].photos().size())
    }

    /** A retry resumes where the upload stopped: a photo that reached the backend is not posted again. */
    @Test
    fun retryResumesWithoutPostingAPhotoTwice() {
        host = onTheMap("token-camille", AMPERE_LAT, AMPERE_LNG, CAMERA)
        host.menu("add_defibrillator")
        host.settle(1500)
        host.type("name", "Pharmacie Ampère")
        host.tap("btn_current_location")
        host.settle(1500)
        host.takePhoto("photo1", "Camera")
        host.takePhoto("photo2", "Camera")
        // the camera's files, first photo first; one that cannot be read fails its upload
        val (photo1, photo2) = File(RuntimeEnvironment.getApplication().filesDir, "pictures").listFiles()!!.sortedBy { it.lastModified() }
        val aside = File(photo1.path + ".aside")

        photo1.renameTo(aside)
        host.menu("ok")
        host.settle(3000)
        assertEquals("Defibrillator not added", host.text("title"))
        aside.renameTo(photo1)
        photo2.renameTo(aside)
        host.tap("\"Retry\"")
        host.settle(4000)
        assertEquals("Defibrillator not added", host.text("title"))
        aside.renameTo(photo2)
        host.tap("\"Retry\"")
        host.settle(4000)

        assertEquals("Thank you!", host.text("title"))
        val added = Backend.defibrillators().filter { it["institution_name"].asString == "Pharmacie Ampère" }
        assertEquals(1, added.size)
        assertEquals(listOf(480, 481), added[0].photos().map { Backend.photoHeight(it.asString) })
    }
}
