package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * サロンレビューを表すレコード
 * 
 * @property id ID
 * @property user ユーザー
 * @property salonId Salon ID
 * @property visitedDate 来店日
 * @property rate サロンレビューの評価
 * @property rateIconUrl 評価のアイコン画像の URL
 * @property imageList サロンレビューの画像リスト
 * @property practitionerId 担当者のID
 * @property createDatetime 作成日時
 * @property updateDatetime 更新日時
 * @property comment コメント
 * @property pickupFlag ピックアップフラグ
 * @property generation 世代
 * @property salon サロン
 * @property practitioner 担当者
 * @property reply 返信
 */
@Serializable
data class ServicesSalonsReviewSalonReviewRecord(
    val id: Int,
    val user: ServicesRecordsUsersSimpleSimpleUserRecord,
    @SerialName("salon_id")
    val salonId: Int,
    @SerialName("visited_date")
    val visitedDate: String,
    val rate: CoreModelsSalonsBasicSalonReviewRate,
    @SerialName("rate_icon_url")
    val rateIconUrl: String,
    @SerialName("image_list")
    val imageList: List<NBImage>,
    @SerialName("practitioner_id")
    val practitionerId: Int? = null,
    @SerialName("create_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val createDatetime: NBDatetime,
    @SerialName("update_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val updateDatetime: NBDatetime,
    val comment: String,
    @SerialName("pickup_flag")
    val pickupFlag: Boolean,
    val generation: CoreModelsGenerationGeneration? = null,
    val salon: ServicesSalonsRecordBaseSimpleSalonRecord,
    val practitioner: ServicesSalonsReviewSalonReviewRecordPractitioner? = null,
    val reply: ServicesSalonsReviewSalonReviewRecordReply? = null
)
