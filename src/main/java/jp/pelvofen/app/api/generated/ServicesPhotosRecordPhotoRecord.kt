package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 写真詳細のレスポンスモデル
 */
@Serializable
data class ServicesPhotosRecordPhotoRecord(
    val id: Int,
    /**
     * 写真のメモ
     */
    val memo: String,
    /**
     * 作成日時
     */
    @SerialName("create_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val createDatetime: NBDatetime,
    /**
     * かわいい数
     */
    @SerialName("kawaii_count")
    val kawaiiCount: Int,
    /**
     * 写真の値段
     */
    val price: Int? = null,
    /**
     * ユーザ
     */
    val user: ServicesRecordsUsersSimpleSimpleUserRecord,
    /**
     * 画像
     */
    val images: List<NBImage>,
    /**
     * タグ
     */
    val tags: List<ServicesPhotosRecordTagsNestedTagRecord>,
    @SerialName("recipe_ingredients")
    val recipeIngredients: List<ServicesPhotosRecordPhotoRecordRecipeIngredient>,
    @SerialName("recipe_instructions")
    val recipeInstructions: List<ServicesPhotosRecordPhotoRecordRecipeStep>,
    /**
     * 紐づけたsalonのメニュー
     */
    val menus: List<ServicesRecordsSalonsMenusSalonMenuRecord>,
    /**
     * 紐づけたsalon
     */
    val salons: List<ServicesSalonsRecordBaseSimpleSalonRecord>,
    /**
     * 紐づけたpractitioner
     */
    val practitioners: List<ServicesUsersRecordSalonUserSalonsRecordPractitioner>,
    /**
     * コメントの一覧
     */
    val comments: List<ServicesPhotosRecordPhotoRecordComment>,
    /**
     * 広告情報
     */
    @SerialName("ad_info")
    val adInfo: ServicesPhotosRecordPhotoRecordAdInfo? = null
)
