package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Product record. */
@Serializable
data class ServicesCommerceProductEcProductRecord(
    /** Product ID. */
    val id: Int,
    /** JAN code. */
    @SerialName("jan_code")
    val janCode: String,
    /** Product variations. */
    val variations: List<ServicesCommerceProductEcProductRecordVariation>,
    val category: ServicesCommerceProductEcCategoryRecord,
    val brand: ServicesCommerceProductEcBrandRecord? = null,
    @SerialName("brand_line")
    val brandLine: ServicesCommerceProductEcBrandLineRecord? = null,
    /** Product tags. */
    val tags: List<ServicesCommerceProductEcProductTagRecord>,
    /** Item code. */
    @SerialName("item_code")
    val itemCode: String,
    /** Product images. */
    val images: List<NBImage>,
    @SerialName("main_image")
    val mainImage: NBImage,
    /** Product name. */
    val name: String,
    /** Product description. */
    val description: String,
    /** Product note. */
    val notice: String,
    @SerialName("youtube_video_id")
    val youtubeVideoId: String? = null,
    @SerialName("open_datetime")
    val openDatetime: NBDatetime? = null,
    @SerialName("close_datetime")
    val closeDatetime: NBDatetime? = null,
    @SerialName("release_datetime")
    val releaseDatetime: NBDatetime? = null,
    val pricing: ServicesCommerceProductEcProductRecordPricingGroup,
    /** Subscription availability. */
    @SerialName("is_subscribable")
    val isSubscribable: Boolean,
    @SerialName("sample_name")
    val sampleName: String,
    @SerialName("sample_description")
    val sampleDescription: String,
    @SerialName("sample_order_available")
    val sampleOrderAvailable: Boolean,
    /** Stocked amount. */
    @SerialName("stocked_amount")
    val stockedAmount: Int,
    /** Backorder availability. */
    @SerialName("backorder_available")
    val backorderAvailable: Boolean,
    /** Days until arrangement. */
    @SerialName("days_to_arrangement")
    val daysToArrangement: Int,
    @SerialName("estimated_shipping_datetime")
    val estimatedShippingDatetime: ServicesCommerceMiscEcShippingDatetimeRecord,
    @SerialName("backorder_shipping_datetime")
    val backorderShippingDatetime: ServicesCommerceMiscEcShippingDatetimeRecord,
    /** Availability. */
    val available: Boolean,
    /** Released status. */
    val released: Boolean,
    /** Discontinued status. */
    val discontinued: Boolean
)
