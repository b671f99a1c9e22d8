/*
 * Provides helpers around Parse queries and JSON: paging, choosing between the network and the
 * local datastore, making pointers, writing app fields onto a user, and converting between
 * JSONArray and lists. The query helpers change their receiver and return it, so they chain onto
 * queries from Queries.
 */
package com.altarel.plantsnapp.data.parse

import com.altarel.plantsnapp.data.api.ApiConstants
import com.altarel.plantsnapp.presentation.util.AppConstants
import com.google.gson.Gson
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import org.json.JSONArray
import org.json.JSONException

/**
 * Only puts the values; nothing here saves the user.
 */
fun <T : ParseUser> T?.appUpdater(firebaseToken: String) {
    this?.put("firebaseToken", firebaseToken)
    this?.put("appName", AppConstants.APP_NAME)
    this?.put("appVersion", "2.0.7")

}

fun <T : ParseObject> ParseQuery<T>.performPagination(page: Int?): ParseQuery<T> {
    this.limit = ApiConstants.DEFAULT_LIMIT
    // A null page counts as page 0; page 3 skips 3 × DEFAULT_LIMIT rows, past the first three
    // pages.
    this.skip = (page ?: 0) * ApiConstants.DEFAULT_LIMIT
    return this
}

/**
 * Returns an unfetched object of the same class and objectId; a null receiver gives null.
 */
fun <T : ParseObject> T?.toPointer() = this?.let { ParseObject.createWithoutData(this.javaClass, this.objectId) }

fun <T : ParseObject> ParseQuery<T>.isFromLocalDataStore(
        isConnected: Boolean,
        additionalTask: ((ParseQuery<T>) -> Unit)? = null): ParseQuery<T> {

    if (isConnected) {
        this.fromNetwork()
    } else {
        // The offline branch runs additionalTask, then sets ignoreACLs; neither applies when
        // connected.
        this.fromLocalDatastore()
        additionalTask?.invoke(this)
        this.ignoreACLs()
    }

    return this
}

@Throws(JSONException::class)
fun <T> readJsonArrayFromArg(classOfT: Class<T>, array: JSONArray?): List<T> {
    val list = mutableListOf<T>()

    if (array == null) {
        return list
    }

    for (i in 0 until array.length()) {
        val jsonObject = array.get(i).toString()

        // Elements whose text is "null", such as JSON null, are skipped; each remaining element is
        // parsed by Gson into classOfT.
        if (jsonObject != "null") {
            list.add(Gson().fromJson(jsonObject, classOfT))
        }
    }

    return list
}

@Throws(JSONException::class)
fun readStringJsonArrayFromArg(array: JSONArray?): List<String> {
    val list = mutableListOf<String>()

    if (array == null) {
        return list
    }

    for (i in 0 until array.length()) {
        val jsonObject = array.get(i).toString()

        // A JSON null and the literal string "null" are both dropped, so ["a", null, "b"] gives
        // [a, b].
        if (jsonObject != "null") {
            list.add(jsonObject)
        }
    }

    return list
}

@Throws(JSONException::class)
fun makeJsonArray(list: List<String>): JSONArray? {
    val jsonArray = JSONArray()
    list.forEach {
        // Each string is stored as a plain JSON string element.
        jsonArray.put(it)
    }

    return jsonArray
}
