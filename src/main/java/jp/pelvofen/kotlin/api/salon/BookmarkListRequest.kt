/*
 * Loads bookmarked salons into the given model page by page, sending scrolling_key only when the
 * model already holds one.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.BookmarksModel
import org.json.JSONObject

class BookmarkListRequest(val model: BookmarksModel) : ResponseIsJsonObject<BookmarksModel>("salon/bookmark/list") {
  init {
    if (model.scrollingKey.isNotEmpty()) {
      putParam("scrolling_key", model.scrollingKey)
    }
  }

  override fun onResponse(ob: JSONObject): BookmarksModel =
      model.loadFrom(ob)
}
