/*
 * Defines three ranking kinds, each with the lowercase label that stands for it in serialized
 * data.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(ServicesRankingsSharedRankingTypes.Serializer::class)
enum class ServicesRankingsSharedRankingTypes : StringEnum {
    DESIGN {
        override val label: String = "design"
    },
    NAILIST {
        override val label: String = "nailist"
    },
    SALON {
        override val label: String = "salon"
    },
    ;
    /**
     * The companion object is the serializer that the annotation above names, built on the
     * StringEnum serializer base for this enum class.
     */
    companion object Serializer : StringEnum.Companion.Serializer<ServicesRankingsSharedRankingTypes>(ServicesRankingsSharedRankingTypes::class)
}
