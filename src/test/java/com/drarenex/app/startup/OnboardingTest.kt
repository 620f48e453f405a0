package com.drarenex.app.startup

import com.drarenex.app.AppTestRunner
import com.drarenex.app.BackendLog
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.presentation.main.MainActivity
import com.drarenex.app.react.onboarding.OnboardingActivity
import com.drarenex.app.start.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * A3: the onboarding (React Native; its JavaScript is played by Host.js) hands the token of the
 * user who logged in to OnboardingModule, which saves it and opens the map.
 */
@RunWith(AppTestRunner::class)
class OnboardingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: Host

    @get:Rule
    val backendLog = BackendLog()

    @After
    fun close() = host.close()

    @Test
    fun onboardingFinishedSavesTheTokenAndOpensTheMap() {
        host = Host().launch()
        host.settle(4500)
        assertEquals(OnboardingActivity::class.java, host.top().javaClass)

        host.js("OnboardingModule", "onboardingFinished", """{"token":"token-ines"}""")
        host.settle(2000)

        assertEquals(MainActivity::class.java, host.top().javaClass)
        assertEquals("token-ines", PreferencesApi(app).getToken())
        // the map asks the backend for the user's alert with the saved token
        assertTrue(backendLog.text().contains("GET /api/v1/alerts/user-target -> 200"))
    }
}
