/*
 * Builds ids as tag, a dot, then the value, for example "user_search.5".
 */
package jp.pelvofen.app.model.profile

interface UserTimelineIdFactory {
  val tag: String

  fun id(any: Any): String = "$tag.$any"
}
