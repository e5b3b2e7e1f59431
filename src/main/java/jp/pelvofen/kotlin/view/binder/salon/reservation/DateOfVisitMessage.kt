/*
 * Marker item type with no data that selects the visit-date message row.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

class DateOfVisitMessage
