/*
 * Builds a Photo from one JSON object through the companion factory's generate method, which hands
 * the nested objects and arrays to the factories of User, CommentList, AdInfo, NBImage, Salon and
 * SalonMenu. Tag entries are grouped into lists keyed by category id. Only likeCount is declared
 * var; the other properties are fixed at construction.
 */
package jp.pelvofen.kotlin.model.photo

import java.util.Date

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import jp.pelvofen.util.Dates

import org.json.JSONObject

class Photo(
        val id: Long,
        val createDate: Date,
        val user: User,
        val memo: String,
        var likeCount: Int,
        val comments: CommentList,
        val price: Int,
        val adInfo: AdInfo?,
        val images: List<NBImage>,
        /**
         * 登録済みのタグの種類
         */
        val tags: Map<Int, List<Int>>,
        val salons: List<Salon>,
        val menus: List<SalonMenu>
): Record() {

    /**
     * Worked out again on each read: true if at least one image has a video URL, and false for an
     * empty image list.
     */
    val hasVideo: Boolean
            get() = images.any {
                it.videoUrl != null
            }

    companion object: ItemFactory<Photo> {
        override fun generate(data: JSONObject): Photo {
            // Example: tags [{id:5,category{id:1}},{id:7,category{id:1}},{id:9,category{id:2}}]
            // gives {1:[5,7],2:[9]}. When the array is absent, return@apply leaves the map empty.
            val tags = mutableMapOf<Int, MutableList<Int>>().apply {
                val tagsArray = data.optJSONArray("tags") ?: return@apply
                for (index in 0 until tagsArray.length()) {
                    val tagObject = tagsArray.optJSONObject(index)

                    val category = tagObject.optJSONObject("category")
                    val tagId = tagObject.optInt("id")
                    val categoryId = category.optInt("id")

                    // The list for a category is created the first time that category appears, so
                    // tag order follows the array, and duplicate ids stay in the list.
                    val list = getOrPut(categoryId) { mutableListOf() }
                    list += tagId
                }
            }

            val id = data.optLong("id")
            // A null date from Dates.parse throws an AssertionError, so generate never returns a
            // Photo without a date.
            val date = Dates.parse(data.optLong("create_datetime")) ?: throw AssertionError("create_datetime is null.")
            val memo = data.optString("memo", "")
            val user = User.generate(data.optJSONObject("user"))
            // The JSON field kawaii_count feeds likeCount.
            val likeCount = data.optInt("kawaii_count")
            val comments = CommentList(id).loadFrom(data.optJSONArray("comments"))
            val adInfo = AdInfo.optLoadFrom(data.optJSONObject("ad_info"))
            val images = data.optJSONArray("images").mutableListOf(NBImage.CREATOR)
            val price = data.optInt("price")

            val salons = data.optJSONArray("salons").mutableListOf(Salon)
            val menus = data.optJSONArray("menus").mutableListOf(SalonMenu)

            return Photo(id, date, user, memo, likeCount, comments, price, adInfo, images, tags, salons, menus)
        }
    }
}
