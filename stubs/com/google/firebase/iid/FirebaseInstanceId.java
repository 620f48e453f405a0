package com.google.firebase.iid;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Stand-in for Firebase's FirebaseInstanceId (the support-library era SDK is not served and there is
 * no Firebase server here): getToken() makes a random registration token on first call and returns
 * it until deleteInstanceId() or deleteToken(..., "FCM") drops it; the next getToken() then makes a
 * new one.
 */
public final class FirebaseInstanceId {
    private static final String FCM_SCOPE = "FCM";
    private static final String ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static FirebaseInstanceId instance;

    private final SecureRandom random = new SecureRandom();
    private String id;
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            if (id == null) {
                id = randomString(11);
            }
            token = id + ":APA91b" + randomString(134);
        }
        return token;
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) throws IOException {
        if (FCM_SCOPE.equals(scope) || "*".equals(scope)) {
            token = null;
        }
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
        token = null;
    }

    private String randomString(int length) {
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return text.toString();
    }
}
