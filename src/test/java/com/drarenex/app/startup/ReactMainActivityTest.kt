/*
 * Opens the React Native activity by class name on top of the launched splash and checks that it
 * mounted a ReactRootView whose instance manager has a live React context; back must pop it and
 * leave the splash on top.
 */
package com.drarenex.app.startup

import android.view.ViewGroup
import com.drarenex.app.AppTestRunner
import com.drarenex.app.presentation.splash.SplashActivity
import com.drarenex.app.start.Host
import com.facebook.react.ReactRootView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/** H3: com.drarenex.MainActivity (a ReactActivity for the "drarenex" component) opens as an activity of the app. */
@RunWith(AppTestRunner::class)
class ReactMainActivityTest {

    @Test
    fun reactMainActivityOpensWithItsReactRootAndBackLeavesIt() {
        val host = Host().launch()
        host.start("com.drarenex.MainActivity")
        host.settle(500)

        assertEquals(com.drarenex.MainActivity::class.java, host.top().javaClass)
        val root = host.top().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
        assertNotNull(root.reactInstanceManager.currentReactContext)

        host.back()
        host.settle(300)
        assertEquals(SplashActivity::class.java, host.top().javaClass)
        // Closed inline, since this class has no @After.
        host.close()
    }
}
