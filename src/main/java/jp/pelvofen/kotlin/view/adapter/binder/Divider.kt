package jp.pelvofen.kotlin.view.adapter.binder

/**
 * Holds a height, which defaults to 20, and a color, which is null when unset.
 */
class Divider(val height: Int = 20 ,val color: Int? = null)
