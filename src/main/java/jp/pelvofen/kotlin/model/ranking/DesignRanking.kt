/*
 * Builds a photo ranking entry from JSON: rank fields come from the object itself, the photo from
 * its nested item.
 */
package jp.pelvofen.kotlin.model.ranking

import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

class DesignRanking(rank: Rank, item: Photo?) : AbstractRanking<Photo>(rank, item) {
  companion object : ItemFactory<DesignRanking> {
    override fun generate(ob: JSONObject): DesignRanking =
        DesignRanking(Rank(ob), Photo.optLoadFrom(ob.optJSONObject("item")))
  }
}
