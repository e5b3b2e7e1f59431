/*
 * Models a value that is one of three types, with a nullable accessor per case and a custom
 * serializer. Deserialization tries T1, then T2, then T3 on the same JSON element, and keeps the
 * first one that decodes without an exception. Serialization delegates to the serializer of the
 * held case.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

@Serializable(with = Either3.EitherSerializer::class)
sealed class Either3<T1, T2, T3> {
    data class Type1<T1, T2, T3>(val value: T1) : Either3<T1, T2, T3>()

    data class Type2<T1, T2, T3>(val value: T2) : Either3<T1, T2, T3>()

    data class Type3<T1, T2, T3>(val value: T3) : Either3<T1, T2, T3>()

    /**
     * Each accessor yields the value only for its own case and null for the other two.
     */
    val type1: T1? get() = (this as? Type1<T1, T2, T3>)?.value
    val type2: T2? get() = (this as? Type2<T1, T2, T3>)?.value
    val type3: T3? get() = (this as? Type3<T1, T2, T3>)?.value

    class EitherSerializer<T1, T2, T3> (
        private val t1Serializer: KSerializer<T1>,
        private val t2Serializer: KSerializer<T2>,
        private val t3Serializer: KSerializer<T3>,
    ) : KSerializer<Either3<T1, T2, T3>> {
        /**
         * The descriptor is rebuilt on each access and declares no elements.
         */
        override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("Either3")

        override fun deserialize(decoder: Decoder): Either3<T1, T2, T3> {
            // Only JSON input is supported; the element is read once so each attempt decodes the
            // same value.
            require(decoder is JsonDecoder)
            val element = decoder.decodeJsonElement()
            return try {
                // Unlike Either, decoding uses the decoder's own Json configuration, so its
                // settings, such as ignoreUnknownKeys, decide which case matches.
                Type1(decoder.json.decodeFromJsonElement(t1Serializer, element))
            } catch (e: Exception) {
                try {
                    Type2(decoder.json.decodeFromJsonElement(t2Serializer, element))
                } catch (e2: Exception) {
                    // There is no further fallback: if T3 also fails, its exception reaches the
                    // caller and the earlier failures are discarded.
                    Type3(decoder.json.decodeFromJsonElement(t3Serializer, element))
                }
            }
        }

        override fun serialize(encoder: Encoder, value: Either3<T1, T2, T3>) {
            when (value) {
                is Type1 -> t1Serializer.serialize(encoder, value.value)
                is Type2 -> t2Serializer.serialize(encoder, value.value)
                is Type3 -> t3Serializer.serialize(encoder, value.value)
                else -> throw AssertionError("illegal operation.")
            }
        }
    }
}
