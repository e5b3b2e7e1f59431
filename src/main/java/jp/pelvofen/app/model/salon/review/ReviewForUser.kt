/*
 * Pairs a review with the salon it belongs to. One JSON object supplies both: a nested "salon"
 * field and the review fields at top level.
 */
package jp.pelvofen.app.model.salon.review

import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.ItemFactory
import jp.pelvofen.app.view.salon.SimpleSalonHolderItem
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * ユーザー投稿のレビューモデル
 *
 *
 */
class ReviewForUser constructor(
    val salon: SimpleSalonHolderItem,
    val value: Review
) : Record() {

    companion object : ItemFactory<ReviewForUser> {

        private val format = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }

        override fun generate(data: JSONObject): ReviewForUser {

            // getString throws when "salon" is absent. The text is decoded with unknown keys
            // ignored.
            val salonString = data.getString("salon")
            val salon = format.decodeFromString(ServicesSalonsRecordBaseSimpleSalonRecord.serializer(), salonString)
            val salonHolder = SimpleSalonHolderItem(salon, 72)

            // The whole object goes to Review.generate, so that factory's missing-field failures
            // apply here too.
            val review = Review.generate(data)

            return ReviewForUser(salonHolder, review)
        }
    }

}
