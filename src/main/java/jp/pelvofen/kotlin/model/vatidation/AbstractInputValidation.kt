/*
 * Wraps TextValidation's debounced checking in veto hooks and keeps validation off until the field
 * first holds text.
 */
package jp.pelvofen.kotlin.model.vatidation

abstract class AbstractInputValidation(
        target: String,
        input: String = ""
) : TextValidation(target, input) {

    private var validationDisabled = input.isEmpty()

    protected open fun onBeforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = true
    protected open fun onAfterTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    final override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // データがから文字の場合にはValidationを無効化する
        validationDisabled = s.toString().isEmpty() && validationDisabled
        if (onBeforeTextChanged(s, start, before, count)) {
            super.onTextChanged(s, start, before, count)
            onAfterTextChanged(s, start, before, count)
        }
    }

    protected open fun onBeforeExecute() = true
    protected open fun onAfterExecute() {}
    final override fun run() {
        // Checked when the delayed run fires, not when it is scheduled.
        if (validationDisabled) return
        if (onBeforeExecute()) {
            super.run()
            onAfterExecute()
        }
    }
}
