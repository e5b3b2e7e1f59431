/*
 * Pairs a styled button title and optional side icons with the callback it runs.
 */
package jp.pelvofen.app.model

import android.text.Spanned
import android.text.SpannedString

class ButtonAction constructor(
	val title: Spanned,
	val leftIcon: ButtonIconBuilder? = null,
	val rightIcon: ButtonIconBuilder? = null,
	val action: () -> Unit) {

	constructor(title: Spanned, action: () -> Unit)
		: this(title, null, null, action)

	companion object {
		@JvmStatic
		fun more(action: () -> Unit): ButtonAction {
			return ButtonAction(SpannedString.valueOf("もっと見る"), action)
		}
	}
}
