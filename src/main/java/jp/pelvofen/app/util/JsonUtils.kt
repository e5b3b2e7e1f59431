package jp.pelvofen.app.util

import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {

	@JvmStatic
	fun parseIntList(array: JSONArray?): List<Int> {
		return mutableListOf<Int>().apply {
			// A null array gives an empty list, and missing or non-numeric entries become 0.
			array?.apply {
				for (i in 0 until length()) {
					add(optInt(i))
				}
			} ?: return emptyList()
		}
	}

	@JvmStatic
	fun string(ob: JSONObject, key: String, default: String): String = ob.string(key, default)

	@JvmStatic
	fun string(ob: JSONObject, key: String): String = ob.string(key, "")

}
