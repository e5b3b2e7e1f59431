/*
 * Maps a salon's reply JSON into a Reply record. Missing fields become 0 or an empty comment
 * instead of throwing.
 */
package jp.pelvofen.app.model.salon.review

import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.ItemFactory
import org.json.JSONObject

/**
 * サロンからの返信モデル
 *
 */
class Reply(
    val id: Int,
    val updateUserId: Int,
    val comment: String
) : Record() {

    companion object : ItemFactory<Reply> {

        override fun generate(ob: JSONObject): Reply {

            val id = ob.optInt("id")
            val update_user_id = ob.optInt("update_user_id")
            val comment = ob.optString("comment", "")

            return Reply(
                id = id,
                updateUserId = update_user_id,
                comment = comment
            )
        }
    }
}
