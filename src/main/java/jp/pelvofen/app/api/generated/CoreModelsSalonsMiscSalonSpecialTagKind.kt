/*
 * Enum with a single special tag kind and its string label, serialized through the StringEnum
 * companion named in the class annotation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsMiscSalonSpecialTagKind.Serializer::class)
enum class CoreModelsSalonsMiscSalonSpecialTagKind(override val label: String) : StringEnum {
    JUKE_FUJIGEL_CERTIFICATION("juke_fujigel_certification");

    companion object Serializer : StringEnum.Companion.Serializer<CoreModelsSalonsMiscSalonSpecialTagKind>(CoreModelsSalonsMiscSalonSpecialTagKind::class)
}
