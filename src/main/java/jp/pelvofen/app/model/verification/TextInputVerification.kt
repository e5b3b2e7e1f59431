/*
 * Adapts InputVerification to text fields. As a TextWatcher, every text change is entered with a
 * 600 ms delay, so verification runs only after typing pauses.
 */
package jp.pelvofen.app.model.verification

import android.text.Editable
import android.text.TextWatcher

import jp.pelvofen.app.model.common.Observable

/**
 * テキスト入力を用意してくれる検証付きビューモデル。
 */
class TextInputVerification(model: VerificationModel<String>) : Observable(), TextWatcher {
    private val inputVerification = InputVerification(model)

    init {
        inputVerification.registerObserver(this)
    }

    // Empty until the first enter.
    val input: String get() = inputVerification.input ?: ""

    val model get() = inputVerification.model

    val throwVerificationResult get() = inputVerification.throwVerificationResult

    fun enter(input: String?) {
        // Null text becomes "", so verification always receives a non-null String.
        inputVerification.enter(input ?: "", 600)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Only this callback reacts, because the other two TextWatcher methods are empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        enter(s?.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}
