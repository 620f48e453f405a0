package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the support-library era SDK is
 * not served and no FCM connection exists here). A message arrives as a start of the app's
 * subclass with an intent of action {@value #ACTION_MESSAGING_EVENT} whose extras are the message:
 * <ul>
 * <li>"gcm.notification.title" / "gcm.notification.body": the notification's title and body;</li>
 * <li>every other string extra: one data entry (key = extra name, value = the string).</li>
 * </ul>
 * The service builds a {@link RemoteMessage} from the extras, calls onMessageReceived on the main
 * thread and then stops itself. An intent of action {@value #ACTION_NEW_TOKEN} calls onNewToken with
 * its "token" extra the same way.
 */
public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String action = intent == null ? null : intent.getAction();
        final Bundle extras = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ACTION_MESSAGING_EVENT.equals(action)) {
                    onMessageReceived(new RemoteMessage(extras));
                } else if (ACTION_NEW_TOKEN.equals(action)) {
                    onNewToken(extras.getString("token"));
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
