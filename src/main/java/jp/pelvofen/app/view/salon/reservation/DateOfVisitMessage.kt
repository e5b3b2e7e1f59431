/*
 * Has no fields or methods, so instances carry no data.
 */
package jp.pelvofen.app.view.salon.reservation

class DateOfVisitMessage
