/*
 * Extension helpers for null-aware string reads and for building lists from JSON.
 */
package jp.pelvofen.kotlin.util

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.string(key: String, default: String = ""): String {
    // isNull covers both missing keys and JSON null.
    return if (isNull(key)) default else optString(key, default)
}

fun <T> mutableListOf(array: JSONArray?, generator: ItemFactory<T>): MutableList<T> = JsonUtils.parseArray(ArrayList(), array, generator)
