/*
 * Opens the partners screen from the drawer menu on a logged-in host and checks its fragment, its
 * action bar title and its image, then goes back to the map.
 */
package com.drarenex.app.pages

import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import com.drarenex.app.AppTestRunner
import com.drarenex.app.R
import com.drarenex.app.loggedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** F1: the partners screen from the drawer, with its image and title; back returns to the map. */
@RunWith(AppTestRunner::class)
class PartnersTest {

    @Test
    fun partnersFromTheDrawerShowTheirImageAndTitle() {
        val app = RuntimeEnvironment.getApplication()
        val host = loggedIn("token-camille")

        host.menu("partners")
        host.settle(2500)  // Glide decodes the image in the background

        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.partners.PartnersFragment"))
        assertEquals(app.getString(R.string.partners_screen_title), (host.top() as AppCompatActivity).supportActionBar!!.title)
        // A null drawable here means the image had not finished loading within the settle time.
        assertNotNull((host.find("partners_image") as ImageView).drawable)

        host.back()
        host.settle(500)
        // Back leaves the partners screen, so the map fragment is on screen again.
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.map.MapFragment"))
        host.close()
    }
}
