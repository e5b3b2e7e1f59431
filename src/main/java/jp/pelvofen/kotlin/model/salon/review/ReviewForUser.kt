/*
 * Pairs a review with a compact view of its salon, both parsed from one JSON object.
 */
package jp.pelvofen.kotlin.model.salon.review

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.view.binder.salon.SmallSalon
import org.json.JSONObject

/**
 * Description:
 *  ユーザーに一致した口コミモデル.
 *  サロンの情報が付いてる
 *
 */
class ReviewForUser(val salon: SmallSalon, val value: Review) : Record() {
    companion object : ItemFactory<ReviewForUser> {
        /**
         * getJSONObject throws if salon is missing, and the review fields are read from the same
         * top-level object.
         */
        override fun generate(data: JSONObject): ReviewForUser =
                ReviewForUser(SmallSalon(Salon.generate(data.getJSONObject("salon"))),
                        Review.generate(data))
    }
}
