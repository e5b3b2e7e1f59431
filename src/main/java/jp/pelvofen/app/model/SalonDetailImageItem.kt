/*
 * Observable entry pairing a caption with its ImageSwipeItem.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.model.common.Observable

class SalonDetailImageItem(
        val caption: String,
        val imageItem: ImageSwipeItem
) : Observable()
