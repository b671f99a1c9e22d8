/*
 * Helpers shared by the Robolectric tests: they prepare the device, pump the main looper until a
 * condition holds, block on RxJava results, and set up rows on the Parse server through its REST
 * API. waitUntil is the core piece. await builds on it by polling a flag while keeping the main
 * looper running, and the tests use it to wait for screens, dialogs and server replies that arrive
 * there. Rest sends the application id and master key on every request, and signInNewUser and
 * unique give each test its own fresh user.
 */
package com.altarel.plantsnapp

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import com.altarel.plantsnapp.data.entity.User
import com.parse.ParseUser
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URLEncoder
import java.util.UUID

/**
 * What the device does at start: reports its network (a sticky broadcast on Android), which the app's
 * network receiver reads; and grants the permissions that the test needs.
 */
fun deviceReady(vararg permissions: String) {
    val app = RuntimeEnvironment.getApplication()
    // Permissions are granted before the broadcast so that receivers or screens reacting to it
    // already see them.
    shadowOf(app).grantPermissions(*permissions)
    app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    // Idling delivers the broadcast to the registered receivers before the test goes on, rather
    // than at some later idle.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Runs the main looper (where Parse and the presenters deliver results) until the condition holds.
 */
fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    // The deadline is wall-clock time, so a condition that never holds fails with "timed out
    // waiting" after timeoutMs (30 s by default) instead of hanging.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        // Each pass runs everything posted to the main looper, then sleeps 10 ms so that network
        // and io threads can make progress.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Blocks the test until the Maybe ends: it returns the value, returns null when the Maybe
 * completes empty, or rethrows its error.
 */
fun <T> Maybe<T>.await(): T? {
    var done = false
    var value: T? = null
    var error: Throwable? = null
    // The source runs on the io scheduler while this thread keeps pumping the main looper inside
    // waitUntil, so results posted to the main thread are still delivered; all three terminal
    // callbacks set done.
    subscribeOn(Schedulers.io()).subscribe({ value = it; done = true }, { error = it; done = true }, { done = true })
    waitUntil { done }
    // An error takes precedence over any value.
    error?.let { throw it }
    return value
}

/**
 * A Single ends with a value or an error, never empty, so the non-null assertion does not fire on
 * success.
 */
fun <T> Single<T>.await(): T = toMaybe().await()!!

/** The test server's REST API with the master key, for the rows that tests set up. */
object Rest {
    /**
     * System properties can override the server URL and app id; the trailing slash is trimmed
     * because every path passed in starts with "/".
     */
    val base = System.getProperty("parse.server.url", "http://127.0.0.1:1337/parse/").trimEnd('/')
    val appId: String = System.getProperty("parse.app.id", "plantsnapp")
    /**
     * The master key comes from the environment when it is set, otherwise from a fixed default.
     */
    private val masterKey = System.getenv("PARSE_MASTER_KEY") ?: "plantsnapp-local-master-key"
    private val json = MediaType.parse("application/json")
    private val client = OkHttpClient()

    /**
     * A JSON body is sent as application/json; a null body sends none, as GET requires.
     */
    fun call(method: String, path: String, body: JSONObject? = null): JSONObject =
            send(method, path, body?.let { RequestBody.create(json, it.toString()) })

    /**
     * Shared by call and upload, so raw file bytes and JSON get the same headers and the same
     * error check.
     */
    private fun send(method: String, path: String, body: RequestBody?): JSONObject {
        val request = Request.Builder().url(base + path)
                .header("X-Parse-Application-Id", appId)
                .header("X-Parse-Master-Key", masterKey)
                .method(method, body)
                .build()
        // use closes the response even when the check below throws.
        client.newCall(request).execute().use { response ->
            val text = response.body()!!.string()
            check(response.isSuccessful) { "$method $path: ${response.code()} $text" }
            // Every successful reply must be a JSON object; JSONObject throws on anything else.
            return JSONObject(text)
        }
    }

    /**
     * Returns the objectId that the server assigned to the new row.
     */
    fun create(className: String, fields: JSONObject): String = call("POST", "/classes/$className", fields).getString("objectId")

    fun get(className: String, id: String): JSONObject = call("GET", "/classes/$className/$id")

    /**
     * The reply is discarded; a failed update still throws from send.
     */
    fun update(className: String, id: String, fields: JSONObject) { call("PUT", "/classes/$className/$id", fields) }

    /** The rows of a class that match the where clause, oldest first. */
    fun rows(className: String, where: JSONObject): List<JSONObject> {
        // The where clause is URL-encoded into the query string; order=createdAt is what gives the
        // oldest-first order.
        val results = call("GET", "/classes/$className?order=createdAt&where=" + URLEncoder.encode(where.toString(), "UTF-8"))
                .getJSONArray("results")
        // Unpacks the JSONArray index by index into a List.
        return (0 until results.length()).map { results.getJSONObject(it) }
    }

    /** A file put on the server's file store, as the File field that points to it. */
    fun upload(fileName: String, type: String, bytes: ByteArray): JSONObject {
        // The stored name is taken from the reply, not from fileName, because the server may
        // change it.
        val file = send("POST", "/files/$fileName", RequestBody.create(MediaType.parse(type), bytes))
        // Builds the {__type: File, name, url} shape that Parse uses for a file field.
        return JSONObject().put("__type", "File").put("name", file.getString("name")).put("url", file.getString("url"))
    }

    /**
     * Builds the {__type: Pointer, className, objectId} shape that Parse uses for a reference to
     * another row.
     */
    fun pointer(className: String, id: String): JSONObject =
            JSONObject().put("__type", "Pointer").put("className", className).put("objectId", id)
}

/** The message of the alert on screen, if any. */
fun alertMessage(): String? {
    // The latest dialog may already have been dismissed, which is why isShowing is checked next.
    val dialog = ShadowDialog.getLatestDialog() ?: return null
    if (!dialog.isShowing) return null
    // Returns null when the dialog has no standard message view.
    return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/**
 * Takes a random UUID's 32 hex digits without dashes and keeps 10, so unique("user") gives "user"
 * followed by ten hex characters, which keeps names apart across tests and runs.
 */
fun unique(prefix: String) = prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 10)

/**
 * A new user on the server, in the default region unless the fields name one, signed in on this
 * device.
 */
fun signInNewUser(fields: JSONObject = JSONObject()): User {
    // Logging out first makes sure the logIn below replaces any session left by an earlier test.
    ParseUser.logOut()
    val email = unique("user") + "@example.com"
    // The caller's fields object is filled in place with the generated e-mail (also used as the
    // user name) and the fixed password.
    fields.put("username", email).put("email", email).put("password", "secret1")
            .put("firstName", "Test").put("lastName", "User")
    // The default region pointer is added only when the caller set no region.
    if (!fields.has("region")) fields.put("region", Rest.pointer("Region", "CLtNoVCMF8"))
    // The user is created over REST with the master key, so no sign-up screen is involved.
    Rest.call("POST", "/users", fields)
    // logIn blocks on this thread; the returned user is cast to the app's User type.
    return ParseUser.logIn(email, "secret1") as User
}
