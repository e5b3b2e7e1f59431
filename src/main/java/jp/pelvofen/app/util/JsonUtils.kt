/*
 * Turns JSON arrays, which may be null, into Kotlin collections. ItemFactory builds an item from
 * each element's JSONObject, and elements it returns null for are skipped.
 */
package jp.pelvofen.app.util

import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {

	@JvmStatic
	fun <Item, ListModel : MutableList<Item>> parseArray(list: ListModel, array: JSONArray?, generator: ItemFactory<Item>, addCallback: (Item) -> Unit = {}): ListModel {
		array?.let {
			for (index in 0 until it.length()) {
				generator.optLoadFrom(it.optJSONObject(index))?.let { item ->
					if (list.add(item)) addCallback(item)
				}
			}
		}
		return list
	}

	@JvmStatic
	fun parseStringArray(array: JSONArray?): Array<String> {
		// A null array gives an empty array. Non-string elements come back through optString as
		// text.
		if (array == null) return arrayOf()
		return Array(array.length()) { index ->
			array.optString(index)
		}
	}

	@JvmStatic
	fun <V> parse(generator: ItemFactory<V>, array: JSONArray?, adder: (V) -> Unit) {
		array?.let {
			for (index in 0 until it.length()) {
				generator.optLoadFrom(it.optJSONObject(index))?.run(adder)
			}
		}
	}

	@JvmStatic
	fun parseIntList(array: JSONArray?): List<Int> {
		return mutableListOf<Int>().apply {
			// A null array leaves through the elvis with an empty list. Otherwise optInt turns
			// non-numeric entries into 0.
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
