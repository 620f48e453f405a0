/*
 * Relays system location-provider changes as an app-local broadcast, so in-process components can
 * listen through INTENT_FILTER.
 */
package com.drarenex.app.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager

class GpsLocationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        //Reject all actions except location gps provider changes.
        if (!LOCATION_INTENT_FILTER.matches(action)) {
            return
        }

        // The relayed intent carries no extras, only the local action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(LOCAL_ACTION))
    }

    companion object {
        /**
         * Regex.matches requires the whole action string to match, not just a substring.
         */
        private val LOCATION_INTENT_FILTER = """android.location.PROVIDERS_CHANGED""".toRegex()
        private var LOCAL_ACTION = "drarenex.location.changed"
        val INTENT_FILTER = IntentFilter(LOCAL_ACTION)
    }

}
