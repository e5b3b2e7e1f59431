/*
 * Holds a mutable lower and upper Time and renders them as one string joined by a separator
 * character.
 */
package jp.pelvofen.kotlin.model

import java.io.Serializable

class TimeRange(var lower: Time, var upper: Time) : Serializable {

    val description: String
        get() {
            return String.format("%s\u301c%s", lower.description, upper.description)
        }
}
