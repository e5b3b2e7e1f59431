package jp.pelvofen.app.view.salon.reservation

/**
 * One visit row; date is empty on rows that show only a time.
 */
class DateOfVisit(val date: String, val time: String)
