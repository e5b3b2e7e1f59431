/*
 * Describes one text-input row: the verification model it edits plus display settings.
 */
package jp.pelvofen.app.view.verification

import android.text.InputType

import jp.pelvofen.app.model.verification.TextInputVerification

/**
 * Defaults: empty hint and helper text, multi-line plain-text input.
 */
abstract class TextInputVerificationItem(val model: TextInputVerification, val hint: String = "", val helperText: String = "", val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
