/*
 * Lists album sort orders, each serialized as its numeric string label rather than its constant
 * name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = ServicesPhotosAlbumAlbumOrder.Serializer::class)
enum class ServicesPhotosAlbumAlbumOrder(
    override val label: String
) : StringEnum {
    BY_RECOMMENDED("0"),
    BY_CREATE_DATETIME("1"),
    BY_UPDATE_DATETIME("2"),
    BY_BOOKMARK_COUNT("3");

    /**
     * The companion serves as the serializer, built from this enum's class.
     */
    companion object Serializer: StringEnum.Companion.Serializer<ServicesPhotosAlbumAlbumOrder>(
        ServicesPhotosAlbumAlbumOrder::class
    )
}
