/*
 * Decodes a DatetimePattern from a JSON object by keeping that object's JSON text as the pattern's
 * single string value.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

internal object DatetimePatternSerializer : KSerializer<DatetimePattern> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("jp.pelvofen.app.api.generated.DatetimePattern") {
            element("value", String.serializer().descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: DatetimePattern,
    ): Unit =
        throw AssertionError("unimplemented.")

    override fun deserialize(decoder: Decoder): DatetimePattern {
        // Non-JSON decoders fail here with IllegalArgumentException, because only JsonDecoder
        // offers decodeJsonElement.
        require(decoder is JsonDecoder)

        val element = decoder.decodeJsonElement()

        require(element is JsonObject)

        // An object such as {"a":1} becomes the text {"a":1}; a string or array element fails the
        // require above instead.
        return DatetimePattern(element.toString())
    }
}
