/*
 * Defines the practitioner sort orders, whose labels are lowercase words rather than the numeric
 * strings used by the album order, all serialized by the companion that the annotation names.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreSearchPractitionerPractitionerSearchOrder.Serializer::class)
enum class CoreSearchPractitionerPractitionerSearchOrder(
    override val label: String,
) : StringEnum {
    SCORE("score"),
    POPULARITY("popularity"),
    RECOMMENDED("recommended"),
    INTERESTED_PHOTOS("interested_photos");

    companion object Serializer :
        StringEnum.Companion.Serializer<CoreSearchPractitionerPractitionerSearchOrder>(
            CoreSearchPractitionerPractitionerSearchOrder::class
        )
}
