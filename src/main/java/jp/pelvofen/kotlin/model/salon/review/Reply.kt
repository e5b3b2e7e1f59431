/*
 * Review reply model built from JSON by its companion ItemFactory.
 */
package jp.pelvofen.kotlin.model.salon.review

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

/**
 * Description:
 *  口コミの返信
 */
class Reply(
        val id: Int,
        val updateUserId: Int,
        val comment: String
) : Record() {
    companion object : ItemFactory<Reply> {
        override fun generate(ob: JSONObject): Reply {
            // A missing id or update_user_id becomes 0, and a missing comment becomes an empty
            // string.
            val id = ob.optInt("id")
            val updateUserId = ob.optInt("update_user_id")
            val comment = ob.optString("comment", "")
            return Reply(id, updateUserId, comment)
        }
    }
}
