/*
 * Wraps the booking form so a free-input row can edit it.
 */
package jp.pelvofen.app.model.salon.reservation

class FreeInputModel(val form: BookingForm)
