/*
 * Holds a timeline's API path and its mutable request parameters, which are empty by default.
 */
package jp.pelvofen.kotlin.model.profile

import java.util.HashMap

class UserTimelineConfig(
        val path: String,
        val params: HashMap<String, Any> = HashMap()
)
