/*
 * Detail row of title and message, optionally highlighted, default off.
 */
package jp.pelvofen.kotlin.model.salon.detail

class TextData(val title: String, val message: String, val highlightEnabled: Boolean = false) : SalonDetail()
