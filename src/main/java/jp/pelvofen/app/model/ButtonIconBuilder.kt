/*
 * Carries a button icon's drawable id, size and optional tint id.
 */
package jp.pelvofen.app.model

class ButtonIconBuilder(val drawableId: Int, val size: Int, val tintColorId: Int? = null)
