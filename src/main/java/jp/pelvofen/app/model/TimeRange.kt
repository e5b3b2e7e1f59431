/*
 * Models an optional lower and upper Time, shown as an open or closed range joined by "〜". For
 * example, a lower bound of 09:00 with no upper bound gives "09:00〜".
 */
package jp.pelvofen.app.model

import java.io.Serializable

class TimeRange (
        var lower: Time?,
        var upper: Time?) : Serializable {

    // ==============================
    // # PUBLIC METHOD
    //

    // 説明
    val description: String
        get() = when {
            lower != null -> when(upper) {
                null -> String.format("%s〜", lower!!.description)
                else -> String.format("%s〜%s", lower!!.description, upper!!.description)
            }
            else -> when(upper) {
                // Reading description with both bounds null throws an AssertionError, so at least
                // one bound must be set first.
                null -> throw AssertionError("illegal operation.")
                else -> String.format("〜%s", upper!!.description)
            }
        }
}
