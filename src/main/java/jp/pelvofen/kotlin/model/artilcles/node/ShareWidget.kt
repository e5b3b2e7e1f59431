/*
 * Share card data for a URL plus an availability status; unavailable() builds one with empty
 * texts, no image and Status.Unavailable.
 */
package jp.pelvofen.kotlin.model.artilcles.node

import jp.pelvofen.kotlin.model.NBImage

class ShareWidget(
        val url: String,
        val title: String,
        val description: String,
        val image: NBImage?,
        val status: Status) {

  enum class Status {
    Available, Unavailable
  }

  companion object {

    fun unavailable(): ShareWidget {
      return ShareWidget("", "", "", null, Status.Unavailable)
    }
  }
}
