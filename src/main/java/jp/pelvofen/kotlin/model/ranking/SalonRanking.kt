/*
 * Builds a salon ranking entry from JSON: the rank reads the whole object, and the salon comes
 * from its "item" object, which may be absent.
 */
package jp.pelvofen.kotlin.model.ranking

import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

class SalonRanking(rank: Rank, item: Salon?) : AbstractRanking<Salon>(rank, item) {
    companion object : ItemFactory<SalonRanking> {
        override fun generate(ob: JSONObject): SalonRanking {
            return SalonRanking(Rank(ob),
                    Salon.optLoadFrom(ob.optJSONObject("item")))
        }
    }
}
