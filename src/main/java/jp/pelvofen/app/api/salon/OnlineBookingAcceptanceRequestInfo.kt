/*
 * Read-only holder for online booking acceptance request info, built from a JSON object by the
 * companion factory.
 */
package jp.pelvofen.app.api.salon

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.util.ItemFactory
import jp.pelvofen.app.util.mutableListOf
import org.json.JSONObject

/**
 * ネット予約受け入れリクエスト情報
 * @param requested ネット予約受け入れをリクエストしたかどうか
 * @param count ネット予約受け入れリクエスト数
 * @param icons ネット予約受け入れをリクエストした人達のアイコン
 */
class OnlineBookingAcceptanceRequestInfo(
        val requested: Boolean,
        val count: Int,
        val icons: List<NBImage>
) {
    companion object : ItemFactory<OnlineBookingAcceptanceRequestInfo> {

        override fun generate(data: JSONObject): OnlineBookingAcceptanceRequestInfo {
            // Missing keys fall back to org.json defaults: requested becomes false and count
            // becomes 0, while optJSONArray gives null for an absent or non-array "icons".
            return OnlineBookingAcceptanceRequestInfo(
                    requested = data.optBoolean("requested"),
                    count = data.optInt("count"),
                    icons = mutableListOf(data.optJSONArray("icons"), NBImage.CREATOR)
            )
        }
    }
}
