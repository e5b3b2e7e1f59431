package jp.pelvofen.app.view.practitioner

/**
 * This value as T; throws ClassCastException when it is not a T.
 */
inline fun <reified T> Any.cast(): T = this as T
