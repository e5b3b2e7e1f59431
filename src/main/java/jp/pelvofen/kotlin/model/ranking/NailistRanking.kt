/*
 * Builds a user ranking entry from JSON: rank fields come from the object itself, the user from
 * its nested item.
 */
package jp.pelvofen.kotlin.model.ranking

import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

class NailistRanking(rank: Rank, item: User?) : AbstractRanking<User>(rank, item) {
  companion object : ItemFactory<NailistRanking> {
    override fun generate(ob: JSONObject): NailistRanking =
        NailistRanking(Rank(ob), User.optLoadFrom(ob.optJSONObject("item")))
  }
}
