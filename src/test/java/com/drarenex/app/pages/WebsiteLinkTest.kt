/*
 * Taps the drawer's website entry and checks that the app sends out an ACTION_VIEW intent for the
 * site address from resources.
 */
package com.drarenex.app.pages

import android.content.Intent
import android.net.Uri
import com.drarenex.app.AppTestRunner
import com.drarenex.app.R
import com.drarenex.app.loggedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** F3: the drawer's website link opens the site (R.string.url_address) outside the app. */
@RunWith(AppTestRunner::class)
class WebsiteLinkTest {

    @Test
    fun websiteLinkInTheDrawerOpensTheSite() {
        val app = RuntimeEnvironment.getApplication()
        val host = loggedIn("token-camille")

        host.tap("navigation")  // opens the drawer
        host.settle(500)
        host.tap("generalUrl")
        host.settle(300)

        // host.external holds, as URI strings, what the app sent outside; single() fails if the
        // tap sent nothing or more than one.
        val intent = Intent.parseUri(host.external.single(), 0)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(app.getString(R.string.url_address)), intent.data)
        host.close()
    }
}
