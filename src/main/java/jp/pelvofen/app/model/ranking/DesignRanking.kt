/*
 * A ranking entry whose item is a Photo, or null when the record carried none.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.model.photo.Photo

class DesignRanking(rank: Rank, item: Photo?) : AbstractRanking<Photo>(rank, item)
