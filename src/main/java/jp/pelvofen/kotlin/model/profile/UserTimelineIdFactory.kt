/*
 * Builds ids by joining the tag and a value with a dot: tag user_search and 42 give
 * user_search.42.
 */
package jp.pelvofen.kotlin.model.profile

interface UserTimelineIdFactory {
    val tag: String

    fun id(any: Any): String = "$tag.$any"
}
