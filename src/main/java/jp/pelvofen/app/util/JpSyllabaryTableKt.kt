/*
 * Converts kana by shifting each char in the hiragana range up 0x60 or each char in the katakana
 * range down 0x60, leaving every other character unchanged.
 */
package jp.pelvofen.app.util

fun String.hiraganaToKatakana(): String {
	return this.map {
		val code = it.toInt()
		if (code in 0x3041 until 0x3094) {
			(code + 0x60).toChar()
		} else it
	}.joinToString("")
}

fun String.katakanaToHiragana(): String {
	return this.map {
		val code = it.toInt()
		if (code in 0x30A1 until 0x30F4) {
			(code - 0x60).toChar()
		} else it
	}.joinToString("")
}
