/*
 * Checks two ways that the app's requests carry the x-visio-compatible header only when the
 * device's video capability changes. The first test drives the logged-in app through Host:
 * location, taps and the answer to the permission dialog. It reads the paths and header values
 * that a local proxy logs on their way to the backend. The second test sends requests through its
 * own OkHttp client built around HeadersInterceptor, and changes the camera feature and the
 * granted permissions between calls. recordRequests must run before login, because it rewrites the
 * api.base.url property.
 */
package com.drarenex.app.visio

import android.Manifest
import android.content.pm.PackageManager
import com.drarenex.app.AppTestRunner
import com.drarenex.app.allowLocation
import com.drarenex.app.data.network.HeadersInterceptor
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.loggedIn
import com.drarenex.app.start.Host
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.Collections

/** E3: requests tell the backend when the visio capability changed; the map asks for its permissions. */
@RunWith(AppTestRunner::class)
class VisioCapabilityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept as fields so that close() can shut the app and the proxy down even when an assertion
     * fails midway.
     */
    private var host: Host? = null
    private var proxy: HttpServer? = null

    @After
    fun close() {
        host?.close()
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        proxy?.stop(0)
    }

    /** Points the app at a proxy to the backend that keeps each request's path and x-visio-compatible header. */
    private fun recordRequests(): MutableList<String> {
        val backend = System.getProperty("api.base.url")
        // Synchronized because the server's handler thread appends while the test thread reads.
        val seen = Collections.synchronizedList(mutableListOf<String>())
        proxy = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { exchange ->
                seen += "${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("x-visio-compatible")}"
                val c = URL(backend + exchange.requestURI).openConnection() as HttpURLConnection
                c.requestMethod = exchange.requestMethod
                // The server's Headers store names as first letter upper case and the rest lower
                // case, hence "Content-length". Both are dropped so that the connection sets its
                // own host and length for the backend.
                exchange.requestHeaders.filterKeys { it != "Host" && it != "Content-length" }
                        .forEach { (name, values) -> values.forEach { c.addRequestProperty(name, it) } }
                val body = exchange.requestBody.readBytes()
                // doOutput is set only when there is a body, because writing to a connection's
                // output stream turns a GET into a POST.
                if (body.isNotEmpty()) {
                    c.doOutput = true
                    c.outputStream.use { it.write(body) }
                }
                val code = c.responseCode
                // Status 400 or more has its body on errorStream, since inputStream throws there.
                // A missing stream gives an empty body.
                val answer = (if (code < 400) c.inputStream else c.errorStream)?.readBytes() ?: ByteArray(0)
                c.contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
                // A length of -1 tells the server there is no body. A length of 0 would mean a
                // chunked body instead.
                exchange.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            start()
        }
        System.setProperty("api.base.url", "http://localhost:${proxy!!.address.port}")
        return seen
    }

    @Test
    fun mapAsksForVisioPermissionsAndTheNextRequestAdvertisesThem() {
        val seen = recordRequests()
        val host = loggedIn("token-camille").also { host = it }
        host.allowLocation()
        host.location(45.7578, 4.8320)
        host.settle(2000)
        assertTrue(host.screen() + seen, host.screen().contains("fragment: com.drarenex.app.presentation.main.map.cards.visiopermissions.VisioPermissionsCardFragment"))
        // No permission is granted yet, so only the first request says "false"; the following
        // ones, with nothing changed, carry no header.
        assertTrue(seen.toString(), seen[0].endsWith(" false"))
        assertTrue(seen.toString(), seen.drop(1).all { it.endsWith(" null") })

        // Index of the first request made after the permissions are granted.
        val before = seen.size
        host.tap("authorize")
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                shadowOf(host.top()).lastRequestedPermission.requestedPermissions)
        host.permission(true)
        host.settle(2000)
        // That first request is the alerts user-target call, now advertising "true".
        assertEquals("/api/v1/alerts/user-target true", seen[before])
        assertFalse(host.screen().contains("VisioPermissionsCardFragment"))
    }

    @Test
    fun headerOnlyWhenTheCapabilityChanges() {
        // The recording interceptor is added second, so it sees the request after
        // HeadersInterceptor has set or left out the header.
        val sent = mutableListOf<String?>()
        val client = OkHttpClient.Builder()
                .addInterceptor(HeadersInterceptor(app, PreferencesApi(app)))
                .addInterceptor { chain -> sent += chain.request().header("x-visio-compatible"); chain.proceed(chain.request()) }
                .build()
        fun request() = client.newCall(Request.Builder().url(System.getProperty("api.base.url") + "/api/v1/resources/medical-skills").build()).execute().close()
        val packageManager = shadowOf(app.packageManager)
        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA, true)

        request()
        request()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        request()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        request()
        request()
        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA, false)
        request()
        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        request()
        // The header is "true" only with the camera feature and both permissions held. Trace: no
        // permission gives false; a repeat gives null; CAMERA alone is still false, so null;
        // adding RECORD_AUDIO gives true, then null; dropping the feature gives false; restoring
        // it gives true.
        assertEquals(listOf("false", null, null, "true", null, "false", "true"), sent)
    }
}
