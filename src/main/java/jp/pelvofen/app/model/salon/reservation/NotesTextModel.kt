/*
 * Holds the booking notice text that NotesTextHolder shows in the notes row.
 */
package jp.pelvofen.app.model.salon.reservation

class NotesTextModel (
    val bookingNotice: String
)
