/*
 * Drives the add-defibrillator screen through its photo editor in one scenario, then checks what
 * the backend stored. The photos are told apart only by their height (480, 481 and 482 pixels), so
 * the stored photo's height shows which one survived editing. The host is created inside the test
 * and closed after it, so it must be assigned before any step can fail.
 */
package com.drarenex.app.defibrillator

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.support.v4.view.ViewPager
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.Lyon.AMPERE_LAT
import com.drarenex.app.Lyon.AMPERE_LNG
import com.drarenex.app.hasView
import com.drarenex.app.onTheMap
import com.drarenex.app.shows
import com.drarenex.app.start.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C3: the photo viewer and editor of the add screen. */
@RunWith(AppTestRunner::class)
class DefibrillatorPhotoTest {
    private lateinit var host: Host

    @After
    fun close() = host.close()

    /**
     * The pager is looked up again on each call, so it always reads the editor currently on
     * screen.
     */
    private fun pager() = host.find("pager") as ViewPager

    /**
     * Two photos (gallery, camera) page in the editor; replacing the second and deleting the first
     * leaves the replacement, which the add screen gets back on close and then uploads.
     */
    @Test
    fun editorReplacesAndDeletesPhotos() {
        host = onTheMap("token-camille", AMPERE_LAT, AMPERE_LNG, CAMERA, WRITE_EXTERNAL_STORAGE)
        host.menu("add_defibrillator")
        host.settle(1500)
        host.takePhoto("photo1", "Gallery") // 640 x 480
        host.takePhoto("photo2", "Camera") // 640 x 481

        host.tap("photo1")
        host.settle(1500)
        assertTrue(host.screen(), host.shows("DefibrillatorPhotoFragment"))
        assertEquals(2, pager().adapter!!.count)
        assertEquals(0, pager().currentItem)
        // Paging to the second photo first makes the edit replace the camera photo (481) and not
        // the gallery one.
        pager().currentItem = 1
        host.takePhoto("edit", "Gallery") // 640 x 482
        assertEquals(2, pager().adapter!!.count)
        pager().currentItem = 0
        host.tap("delete")
        host.settle(500)
        assertEquals(1, pager().adapter!!.count)

        host.tap("close")
        host.settle(1500)
        assertTrue(host.screen(), host.shows("AddDefibrillatorFragment"))
        assertTrue(host.hasView("photo2")) // the free slot
        assertFalse(host.hasView("description"))

        host.type("name", "Salle de sport")
        host.tap("btn_current_location")
        host.settle(1500)
        host.menu("ok")
        host.settle(4000)
        // Finds the defibrillator by name among all those within 100 km of a fixed point; the !!
        // fails the test if the upload never created it.
        val photos = Backend.defibrillator("Salle de sport")!!.photos()
        assertEquals(1, photos.size())
        // Traced: item 1 (481) was replaced by 482 and item 0 (480) deleted, so the single
        // uploaded photo must be 482 high.
        assertEquals(482, Backend.photoHeight(photos[0].asString))
    }
}
