/*
 * Debounces text edits. Each change stores the text and reposts this runnable to the main looper
 * 600 ms later, so only the last edit in a burst runs execute.
 */
package jp.pelvofen.app.model.vatidation

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

abstract class TextValidation(target: String, input: String = "") :
        AbstractValidation<String>(target, input), Runnable, TextWatcher {

    private val handler = Handler(Looper.getMainLooper())

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // 入力値が変更されていなければスキップ
        if (input == s.toString() && isSuccess) return

        input = s.toString()
        handler.removeCallbacks(this)
        handler.postDelayed(this, 600)
    }

    override fun run() {
        // A validation with an empty target never executes.
        if (validationTarget.isEmpty()) return

        execute(input)
    }
}
