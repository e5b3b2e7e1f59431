package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 施術者の情報を表すレコード.
 */
@Serializable
data class ServicesUsersRecordSalonUserSalonsRecordPractitioner (
    val id: Int,

    @SerialName("salon_id")
    val salonId: Int,

    val name: String,

    val profile: String,

    val image: NBImage,

    /**
     * 指名不可フラグ.
     */
    @SerialName("out_of_offering")
    val outOfOffering: Boolean,

    @SerialName("naming_fee")
    val namingFee: Int
)
