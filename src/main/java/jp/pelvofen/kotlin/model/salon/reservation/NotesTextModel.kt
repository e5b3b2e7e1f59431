/*
 * Read-only booking notice text that NotesTextHolder displays.
 */
package jp.pelvofen.kotlin.model.salon.reservation

class NotesTextModel(val bookingNotice: String)
