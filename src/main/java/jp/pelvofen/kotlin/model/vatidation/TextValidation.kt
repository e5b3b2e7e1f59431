/*
 * Turns text edits into delayed validation: each change restarts a 600 ms timer on the main
 * looper, and the timer runs execute with the latest text.
 */
package jp.pelvofen.kotlin.model.vatidation

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

abstract class TextValidation(
        target: String,
        input: String = ""
) : AbstractValidation<String>(target, input), Runnable, TextWatcher {

    private val handler = Handler(Looper.getMainLooper())
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The same text as a check that already passed needs no new round.
        if (input == s.toString() && isSuccess) {
            return
        }
        input = s.toString()
        handler.removeCallbacks(this)
        handler.postDelayed(this, 600)
    }

    override fun run() {
        // An empty target never validates from the timer.
        if (validationTarget.isEmpty()) return
        execute(input)
    }
}
