/*
 * Shows a message as a notification from a started service, doing the work on a background looper
 * thread created in onCreate. Callers build the start intent with newIntent, which stores the
 * message under the key onStartCommand requires. Each start posts a task that puts the service in
 * the foreground with the notification from NotificationHelper, then leaves the foreground while
 * keeping the notification. onDestroy drops pending tasks and quits the looper, so the handler set
 * in onCreate serves every command in between.
 */
package com.drarenex.app.data.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import com.drarenex.app.data.notificationchannel.NotificationHelper
import com.drarenex.app.domain.di.Injector
import com.drarenex.app.lazyLogger
import javax.inject.Inject

class ArrivalNotificationService : Service() {
    private val log by lazyLogger()
    private lateinit var handler: Handler

    @Inject lateinit var notificationHelper: NotificationHelper

    /**
     * Injection runs at construction, before the system calls onCreate, so notificationHelper is
     * set before the first command is handled.
     */
    init { Injector.appComponent.inject(this) }

    override fun onCreate() {
        log.debug("onCreate")

        // Android's Service class has to call onCreate in the application main
        // thread that's why we create a new Handler
        val thread = HandlerThread(ArrivalNotificationService::class.java.simpleName)
        thread.start()

        handler = Handler(thread.looper)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log.debug("onHandleIntent")

        // An intent with no extras, or without the message key, throws here on the main thread
        // before anything is posted.
        if (intent?.extras == null || !intent.extras!!.containsKey(MESSAGE_KEY))
            throw IllegalArgumentException()

        handler.post {
            val message = intent.getStringExtra(MESSAGE_KEY)
            val (notificationID, notification) = notificationHelper.getForegroundParams(message)
            startForeground(notificationID, notification)
            log.debug("notification sent")

            // Remove service from foreground but keeps notification visible
            stopForeground(false)
        }
        // If the process is killed, the system does not restart the service to redeliver this
        // message.
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        log.debug("onDestroy")
        // Pending posts are dropped first so no notification is shown after destroy; quitting the
        // looper then ends the thread started in onCreate.
        handler.removeCallbacksAndMessages(null)
        handler.looper.quit()
    }

    companion object {
        private var MESSAGE_KEY = "message"

        fun newIntent(context: Context, message: String) = Intent(context, ArrivalNotificationService::class.java).apply {
            putExtra(MESSAGE_KEY, message)
        }

        fun stopIfRunning(context: Context) {
            context.stopService(Intent(context, ArrivalNotificationService::class.java))
        }
    }
}
