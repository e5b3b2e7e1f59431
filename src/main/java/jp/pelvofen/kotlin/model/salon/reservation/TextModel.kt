/*
 * Holds a row's left and right text and the right-text color.
 */
package jp.pelvofen.kotlin.model.salon.reservation

class TextModel(val leftText: String, val rightText: String, val textColor: Int)
