/*
 * Holds the decoded JSON body of a start response, binding each snake_case key to a camelCase
 * property through SerialName.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only account has a default, so an absent account key yields null, while any other absent key
 * makes decoding fail; timestamp is read by NBDatetimeSerializer.
 */
@Serializable
data class ApiV6ServicesStartV6StartResponse(
    @SerialName("ignore_notice") val ignoreNotice: Boolean,
    @SerialName("photo_tags") val photoTags: ApiV6ServicesStartPhotoTagsRecord,
    @SerialName("salon_plans") val salonPlans: List<ApiV6ServicesStartV6StartResponseSalonPlanInfo>,
    @SerialName("ec_user_classes") val ecUserClasses: List<ApiV6ServicesStartV6StartResponseEcUserClassInfo>,
    @SerialName("account") val account: ApiServicesAccountAccountInfoRecord? = null,
    @Serializable(with = NBDatetimeSerializer::class) @SerialName("timestamp") val timestamp: NBDatetime,
    @SerialName("tax_rate") val taxRate: Float,
    @SerialName("online_payment_minimum_capturable_amount") val onlinePaymentMinimumCapturableAmount: Int,
    @SerialName("banners") val banners: ApiV6ServicesStartBannersRecord,
)
