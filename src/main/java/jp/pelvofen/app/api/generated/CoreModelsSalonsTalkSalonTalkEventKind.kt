/*
 * Enumerates talk event kinds with string labels for StringEnum; the annotation makes
 * kotlinx.serialization use the companion Serializer, built from this enum's class, for encoding
 * and decoding.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = CoreModelsSalonsTalkSalonTalkEventKind.Serializer::class)
public enum class CoreModelsSalonsTalkSalonTalkEventKind(
    public override val label: String,
) : StringEnum {
    MESSAGE("message"),
    SYSTEM("system"),
    IMAGE("image"),
    VIDEO("video"),
    RESERVATION("reservation"),
    CONTACT("contact"),
    THANKS("thanks"),
    STAMP("stamp");

    public companion object Serializer :
        StringEnum.Companion.Serializer<CoreModelsSalonsTalkSalonTalkEventKind>(
            CoreModelsSalonsTalkSalonTalkEventKind::class,
        )
}
