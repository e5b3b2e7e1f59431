/*
 * Row model that carries only the salon id used by the contact button.
 */
package jp.pelvofen.app.view.salon.detail

class ContactRequiredForFirstVisitItem(val salonId: Int)
