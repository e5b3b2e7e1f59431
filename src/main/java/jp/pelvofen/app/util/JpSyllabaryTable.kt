/*
 * Finds which hiragana row a string's first character belongs to, using an ordered table keyed by
 * each row's first kana whose values list the row's plain and voiced forms.
 */
package jp.pelvofen.app.util

import java.util.Locale

class JpSyllabaryTable {

	private val map = mutableMapOf<String, Array<String>>().apply {
		put("あ", arrayOf("あ", "い", "う", "え", "お"))
		put("か", arrayOf("か", "き", "く", "け", "こ", "が", "ぎ", "ぐ", "げ", "ご"))
		put("さ", arrayOf("さ", "し", "す", "せ", "そ", "ざ", "じ", "ず", "ぜ", "ぞ"))
		put("た", arrayOf("た", "ち", "つ", "て", "と", "だ", "ぢ", "づ", "で", "ど"))
		put("な", arrayOf("な", "に", "ぬ", "ね", "の"))
		put("は", arrayOf("は", "ひ", "ふ", "へ", "ほ", "ば", "び", "ぶ", "べ", "ぼ", "ぱ", "ぴ", "ぷ", "ぺ", "ぽ"))
		put("ま", arrayOf("ま", "み", "む", "め", "も"))
		put("や", arrayOf("や", "ゆ", "よ"))
		put("ら", arrayOf("ら", "り", "る", "れ", "ろ"))
		put("わ", arrayOf("わ", "を", "ん"))
	}

	/**
	 * Returns the row key for the first character, or an empty string when str is empty or no row
	 * lists it: "ぐみ" yields "か". Katakana never matches, since lowercasing leaves kana unchanged.
	 */
	fun getIndex(str: String): String {
		if (str.isEmpty()) {
			return ""
		}
		// Rows are checked in insertion order, so the first row that lists the character is
		// returned.
		map.keys.forEach { key ->
			val list = map.getValue(key)
			list.forEach { c ->
				if (c.lowercase(Locale.ROOT) == str.first().toString().lowercase(Locale.ROOT)) {
					return key
				}
			}
		}
		return ""
	}
}
