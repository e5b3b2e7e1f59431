/*
 * Wraps a serializer so that JSON null decodes to null and any other element goes to the wrapped
 * serializer. Encoding is not supported.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull

class NullableSerializer<T : Any>(
    private val serializer: KSerializer<T>
) : KSerializer<T> {
    override val descriptor: SerialDescriptor = serializer.nullable.descriptor

    override fun serialize(encoder: Encoder, value: T) {
        throw AssertionError("unimplemented.")
    }

    override fun deserialize(decoder: Decoder): T {
        // Only JSON decoders are accepted because the raw element is needed to detect null. Any
        // other decoder throws IllegalArgumentException.
        require(decoder is JsonDecoder)
        val json = decoder.decodeJsonElement()
        return if (json is JsonNull) {
            // The unchecked cast returns null under type T.
            null as T
        } else {
            decoder.json.decodeFromJsonElement(serializer, json)
        }
    }
}
