/*
 * Debounced text validation that stays silent for a field that starts empty until the user types
 * something. Subclasses get hooks around both text handling and the validation run.
 */
package jp.pelvofen.app.model.vatidation

abstract class AbstractInputValidation(target: String, input: String = "") :
    TextValidation(target, input) {

    /**
     * True only when constructed with empty input.
     */
    private var validationDisabled = input.isEmpty()

    final override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Once any non-empty text arrives this becomes false for good. For example, "" then "a"
        // gives false, and a later "" keeps it false.
        validationDisabled = s.isEmpty() && validationDisabled

        // Returning false from the before hook skips both the debounce scheduling and the after
        // hook.
        if (onBeforeTextChanged(s, start, before, count)) {
            super.onTextChanged(s, start, before, count)
            onAfterTextChanged(s, start, before, count)
        }
    }

    protected open fun onBeforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int): Boolean {
        return true
    }

    protected open fun onAfterTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    final override fun run() {
        if (validationDisabled) return

        if (onBeforeExecute()) {
            super.run()
            onAfterExecute()
        }
    }

    protected open fun onBeforeExecute(): Boolean {
        return true
    }

    protected open fun onAfterExecute() {}
}
