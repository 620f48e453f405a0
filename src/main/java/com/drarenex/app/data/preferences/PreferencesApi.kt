package com.drarenex.app.data.preferences

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Single

/**
 * The app's stored settings: the API token and the last visio compatibility sent to the server.
 */
class PreferencesApi(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun saveToken(token: String) {
        preferences.edit().putString(TOKEN_KEY, token).apply()
    }

    fun getToken(): String? = preferences.getString(TOKEN_KEY, null)

    fun hasToken(): Boolean = getToken() != null

    /**
     * Emits the stored token when subscribed. Without one (logged out) it fails with an
     * IllegalStateException before any request: that is no expired session to log out of again.
     */
    fun getTokenOrThrow(): Single<String> =
        Single.fromCallable { getToken() ?: throw IllegalStateException(NO_TOKEN_MESSAGE) }

    fun invalidateToken() {
        preferences.edit().remove(TOKEN_KEY).apply()
    }

    /**
     * Stores the value and returns true when it differs from the stored one, or when none was
     * stored yet.
     */
    fun hasVisioCompatibilityChanged(compatible: Boolean): Boolean {
        val changed = !preferences.contains(VISIO_COMPATIBLE_KEY)
                || preferences.getBoolean(VISIO_COMPATIBLE_KEY, compatible) != compatible
        if (changed) {
            preferences.edit().putBoolean(VISIO_COMPATIBLE_KEY, compatible).apply()
        }
        return changed
    }

    companion object {
        private const val PREFERENCES_NAME = "preferences"
        private const val TOKEN_KEY = "token"
        private const val VISIO_COMPATIBLE_KEY = "visio_compatible"
        private const val NO_TOKEN_MESSAGE = "No token stored"
    }
}
