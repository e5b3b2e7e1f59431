/*
 * Five mark constants, each carrying the lowercase label it overrides from StringEnum; the
 * @Serializable annotation routes encoding and decoding through the companion, a StringEnum
 * serializer built for this enum class.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(ServicesSalonsScheduleSimpleCalendarItemRecordMark.Serializer::class)
public enum class ServicesSalonsScheduleSimpleCalendarItemRecordMark(
    public override val `label`: String,
) : StringEnum {
    OFF("off"),
    NONE("none"),
    FEW("few"),
    SOME("some"),
    MANY("many");

    public companion object Serializer :
        StringEnum.Companion.Serializer<ServicesSalonsScheduleSimpleCalendarItemRecordMark>(ServicesSalonsScheduleSimpleCalendarItemRecordMark::class)
}
