package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * レシピ写真の商品ブランドのレコード。
 *
 * id / `name_group` / `name` / `keywords` / `created_by_user` を持つ。
 */
@Serializable
data class ServicesPhotosRecipePhotoRecipeProductBrandRecord(
    val id: Int,
    @SerialName("name_group")
    val nameGroup: String,
    val name: String,
    val keywords: List<String>,
    @SerialName("created_by_user")
    val createdByUser: Boolean
)
