/*
 * Holds a full user profile parsed from JSON by the companion factory, including the user's
 * salons, practitioners and photo lists. followerCount is the only value that can change after
 * building, and each change calls notifyUpdate. A profile counts as available only when its id is
 * above zero.
 */
package jp.pelvofen.kotlin.model.profile

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.common.UnavailableDelegate
import jp.pelvofen.kotlin.model.photo.SimplePhoto
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf

import org.json.JSONObject

/** ユーザー情報 */
class User(
        val id: Long,
        val name: String,
        val icon: NBImage,
        val manicurist: Boolean,
        val selfManicurist: Boolean,
        val introduction: String,
        val photoCount: Int,              // 投稿画像数
        val likeCount: Int,               // 「かわいい」数
        val followingCount: Int,
        followerCount: Int,
        val bestRankOrder: Int,
        val best10Count: Int,             // ベスト10に入った回数
        val salons: List<Salon>,
        val practitioners: List<Practitioner>,
        val recentPhotos: List<SimplePhoto>,
        val popularPhotos: List<SimplePhoto>
) : Record(), UnavailableDelegate {

    /**
     * Each write, even of the same number, stores the value first and then calls notifyUpdate.
     */
    var followerCount: Int = followerCount
        set(value) {
            field = value
            notifyUpdate()
        }

    /**
     * optLong gives 0 for a missing id, so a missing or non-positive id reads as unavailable.
     */
    override val isAvailable: Boolean
        get() = id > 0

    companion object : ItemFactory<User> {
        override fun generate(ob: JSONObject): User {
            // Some keys differ from the field names: display_name becomes name, kawaii_count
            // becomes likeCount and top10_count becomes best10Count. optJSONArray yields null for
            // an absent key, and that null goes straight to the mutableListOf helper.
            return User(
                    id = ob.optLong("id"),
                    name = ob.optString("display_name", ""),
                    manicurist = ob.optBoolean("manicurist_flag"),
                    selfManicurist = ob.optBoolean("self_manicurist_flag"),
                    introduction = ob.optString("self_introduction_text", ""),
                    photoCount = ob.optInt("photo_count"),
                    likeCount = ob.optInt("kawaii_count"),
                    followingCount = ob.optInt("following_count"),
                    followerCount = ob.optInt("follower_count"),
                    bestRankOrder = ob.optInt("best_rank_order"),
                    best10Count = ob.optInt("top10_count"),
                    icon = NBImage.CREATOR.generate(ob.getJSONObject("icon")),
                    salons = mutableListOf(ob.optJSONArray("salons"), Salon),
                    practitioners = mutableListOf(ob.optJSONArray("practitioners"), Practitioner),
                    recentPhotos = mutableListOf(ob.optJSONArray("recent_photos"), SimplePhoto),
                    popularPhotos = mutableListOf(ob.optJSONArray("popular_photos"), SimplePhoto)
            )
        }
    }
}
