/*
 * Checks the add-defibrillator rules without the UI: the form checker's phone and length rules,
 * the Gson form of a defibrillator, and how the defibrillators manager resumes a failed upload.
 * The fields build the app's own module against the test application, so the API, preferences and
 * manager share the app's client, Gson and token storage. Network results go through await, which
 * subscribes and pumps the main looper until the single ends.
 */
package com.drarenex.app.defibrillator

import android.net.Uri
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.Lyon.AMPERE
import com.drarenex.app.SaveLifeApplication
import com.drarenex.app.data.model.Defibrillator
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.domain.checker.UserDataChecker
import com.drarenex.app.domain.di.module.AppModule
import com.drarenex.app.domain.helper.rx.RxHelper
import com.drarenex.app.domain.manager.network.DefibrillatorsManager
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The rules under adding a defibrillator: the form's checks, its JSON, resuming a failed upload. */
@RunWith(AppTestRunner::class)
class DefibrillatorRulesTest {
    /**
     * JUnit builds a new instance for each test, so these objects are made again for each one.
     */
    private val app = RuntimeEnvironment.getApplication() as SaveLifeApplication
    private val module = AppModule(app)
    private val preferences = module.providePreferencesApi(app)
    private val api = module.provideApi(module.provideOkHttpClient(preferences), module.provideGson())

    /** Runs the single as the app does (work in the background, result on the main thread). */
    private fun <T> await(single: Single<T>): Result<T> {
        var result: Result<T>? = null
        single.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        // Gives up after 10 seconds; the result!! below then throws and fails the test instead of
        // hanging it.
        val end = System.currentTimeMillis() + 10000
        while (result == null && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main thread, where the subscriber's callbacks are
            // delivered; without it the loop would only time out.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return result!!
    }

    @Test
    fun phoneAndLengthChecks() {
        // A valid phone is ten digits starting with 0, spaces allowed; null, empty, nine or eleven
        // digits, a leading 1 or a 33 prefix all fail.
        assertTrue(UserDataChecker.defibrillatorPhoneCheck("0478123456"))
        assertTrue(UserDataChecker.defibrillatorPhoneCheck("04 78 12 34 56"))
        for (bad in listOf(null, "", "1478123456", "047812345", "04781234567", "33478123456")) {
            assertFalse(bad.toString(), UserDataChecker.defibrillatorPhoneCheck(bad))
        }
        // Spaces, dashes and dots are stripped, and null becomes an empty string.
        assertEquals("0478123456", UserDataChecker.checkNotNullAndRemoveSpaces("04 78-12.34 56"))
        assertEquals("", UserDataChecker.checkNotNullAndRemoveSpaces(null))

        // By default a longer string fails; with false a longer one passes and a shorter one
        // fails; null fails even against 0.
        assertTrue(UserDataChecker.checkLength("0478", 4))
        assertFalse(UserDataChecker.checkLength("04781", 4))
        assertTrue(UserDataChecker.checkLength("04781", 4, false))
        assertFalse(UserDataChecker.checkLength("047", 4, false))
        assertFalse(UserDataChecker.checkLength(null, 0))

        // Returns the room left: null gives 255, 255 characters give 0, 256 give -1, so a negative
        // result means over the limit.
        assertEquals(255, UserDataChecker.checkMaxLength(null, 255))
        assertEquals(0, UserDataChecker.checkMaxLength("x".repeat(255), 255))
        assertEquals(-1, UserDataChecker.checkMaxLength("x".repeat(256), 255))
    }

    /** A position goes out as "lat,lng" and comes back from the backend as {latitude, longitude}. */
    @Test
    fun defibrillatorJsonWithLatLngConverter() {
        val posted = Defibrillator(0, "Kiosque", null, AMPERE, null, null, LatLng(45.7531, 4.8288))
        val json = JsonParser().parse(module.provideGson().toJson(posted)).asJsonObject
        // The module's Gson writes the position as one "lat,lng" string.
        assertEquals("45.7531,4.8288", json["location"].asString)
        assertEquals("Kiosque", json["institution_name"].asString)

        // The backend answers with the location as an object, which the same Gson must read back
        // into a LatLng.
        val created = await(api.defibrillatorApi.addDefibrillator("token-camille", posted)).getOrThrow()
        assertTrue(created.id > 0)
        assertEquals(45.7531, created.location!!.latitude, 1e-9)
        assertEquals(4.8288, created.location!!.longitude, 1e-9)
        assertEquals(emptyList<String>(), created.photos)
        val read = await(api.defibrillatorApi.getById("token-camille", created.id)).getOrThrow()
        // Relies on Defibrillator's equals to compare every field read back with those returned at
        // creation.
        assertEquals(created, read)
    }

    /**
     * A failed upload is resumed where it stopped: before the defibrillator was created (no token
     * yet), at its first photo, at its second; each ends with one defibrillator and both photos.
     */
    @Test
    fun postCachedResumesAtTheFailedStage() {
        // The manager shares these preferences, so saving a token here reaches its next upload.
        val manager = module.provideDefibrillatorsManager(api, preferences, module.provideTemporaryFileProvider(app), RxHelper())
        // Before any upload has failed, resuming has nothing to send and fails.
        assertTrue(await(manager.postCached()).isFailure)
        val photo1 = File(app.cacheDir, "photo1.jpg")
        val photo2 = File(app.cacheDir, "photo2.jpg")
        fun post(name: String) =
            await(manager.postNewDefibrillator(Defibrillator(0, name, null, AMPERE), Uri.fromFile(photo1), Uri.fromFile(photo2)))

        // Heights 300 and 301 mark each photo, so the final check also proves their order.
        photo1.writeBytes(jpeg(100, 300))
        photo2.writeBytes(jpeg(100, 301))
        // No token is saved yet, so the upload fails before the defibrillator is created; the
        // saved token then lets postCached finish it.
        assertTrue(post("Avant la création").isFailure)
        preferences.saveToken("token-camille")
        assertTrue(await(manager.postCached()).isSuccess)

        // With photo1 missing, the defibrillator is created but its first photo fails; restoring
        // the file lets postCached resume there.
        photo1.delete()
        assertTrue(post("Avant la photo 1").isFailure)
        photo1.writeBytes(jpeg(100, 300))
        assertTrue(await(manager.postCached()).isSuccess)

        photo2.delete()
        assertTrue(post("Avant la photo 2").isFailure)
        photo2.writeBytes(jpeg(100, 301))
        assertTrue(await(manager.postCached()).isSuccess)

        for (name in listOf("Avant la création", "Avant la photo 1", "Avant la photo 2")) {
            val added = Backend.defibrillators().filter { it["institution_name"].asString == name }
            // Exactly one defibrillator per name shows that resuming never created a second one.
            assertEquals(name, 1, added.size)
            assertEquals(name, listOf(300, 301), added[0].photos().map { Backend.photoHeight(it.asString) })
        }
    }
}
