/*
 * Converts nullable JSONArray values into Kotlin arrays and lists, treating a null array as empty
 * and using the lenient opt accessors so that odd elements become defaults; object elements are
 * built through an ItemFactory.
 */
package jp.pelvofen.kotlin.util

import org.json.JSONArray
import org.json.JSONObject

@Suppress("unused")
object JsonUtils {

    @JvmStatic
    fun <Item, ListModel : MutableList<Item>> parseArray(list: ListModel, array: JSONArray?, generator: ItemFactory<Item>, addCallback: (Item) -> Unit = {}): ListModel {
        array?.let {
            for (index in 0 until it.length()) {
                // optJSONObject gives null for elements that are not objects; null items from
                // optLoadFrom are skipped, and addCallback runs only when add returns true.
                generator.optLoadFrom(it.optJSONObject(index))?.let { item ->
                    if (list.add(item)) addCallback(item)
                }
            }
        }
        return list
    }

    @JvmStatic
    fun parseStringArray(array: JSONArray?): Array<out String> {
        if (array == null) return arrayOf()
        return Array(array.length()) { index ->
            array.optString(index)
        }
    }

    @JvmStatic
    fun parseIntArray(array: JSONArray?): Array<out Int> {
        if (array == null) return arrayOf()
        // Example: ["7", "x"] becomes [7, 0], since optInt parses numeric strings and falls back
        // to 0.
        return Array(array.length()) { index ->
            array.optInt(index)
        }
    }

    @JvmStatic
    fun parseIntList(array: JSONArray?): List<Int> {
        if (array == null) return emptyList()
        return ArrayList<Int>().apply {
            for (index in 0 until array.length()) {
                add(array.optInt(index))
            }
        }
    }

    @JvmStatic
    fun parseLongArray(array: JSONArray?): Array<out Long> {
        if (array == null) return arrayOf()
        return Array(array.length()) { index ->
            array.optLong(index)
        }
    }

    @JvmStatic
    fun <V> parse(generator: ItemFactory<V>, array: JSONArray?, adder: (V) -> Unit) {
        array?.let {
            for (index in 0 until it.length()) {
                // Same filtering as parseArray, but each item goes straight to adder.
                generator.optLoadFrom(it.optJSONObject(index))?.run(adder)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun string(ob: JSONObject, key: String, default: String = ""): String {
        // Delegates to the extension, so a JSON null returns default.
        return ob.string(key, default)
    }
}
