/*
 * Defines the photo body-part filter values ALL, HAND and FOOT, each with a lowercase string label
 * and serialized by the shared StringEnum companion serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 写真の部位
 */
@Serializable(with = CoreSearchPhotoPart.Serializer::class)
enum class CoreSearchPhotoPart(
    override val label: String,
) : StringEnum {
    ALL("all"),
    HAND("hand"),
    FOOT("foot");

    companion object Serializer : StringEnum.Companion.Serializer<CoreSearchPhotoPart>(CoreSearchPhotoPart::class)
}
