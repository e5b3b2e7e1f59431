/*
 * Readers on JSONObject that turn a missing or JSON-null key into a default or null, rather than
 * throwing.
 */
package jp.pelvofen.app.util

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.string(key: String, default: String = ""): String {
	return if (isNull(key)) {
		default
	} else {
		this.optString(key, default)
	}
}

fun JSONObject.nullableString(key: String): String? {
	// A key holding an empty string also gives null, the same as a missing one.
	return this.string(key, "").let {
		if (it.isNotEmpty()) it else null
	}
}

fun JSONObject.nullableInt(key: String): Int? {
	return if (isNull(key)) {
		null
	} else {
		this.optInt(key)
	}
}

fun <T> mutableListOf(array: JSONArray?, generator: ItemFactory<T>): MutableList<T> = JsonUtils.parseArray(ArrayList(), array, generator)
