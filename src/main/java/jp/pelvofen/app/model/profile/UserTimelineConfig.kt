/*
 * Pairs an API path with mutable request params, empty by default.
 */
package jp.pelvofen.app.model.profile

class UserTimelineConfig(val path: String, val params: HashMap<String, Any> = HashMap())
