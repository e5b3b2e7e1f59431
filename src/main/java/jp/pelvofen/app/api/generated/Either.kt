/*
 * Models a value that is one of two types, with a nullable accessor for each case and a custom
 * serializer. Reading JSON tries the first type's serializer and falls back to the second on any
 * exception. Writing delegates to the serializer of whichever case is held.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder

@Serializable(with = Either.EitherSerializer::class)
sealed class Either<T1, T2> {
    data class Type1<T1, T2>(val value: T1) : Either<T1, T2>()

    data class Type2<T1, T2>(val value: T2) : Either<T1, T2>()

    val type1: T1? get() = (this as? Type1<T1, T2>)?.value
    val type2: T2? get() = (this as? Type2<T1, T2>)?.value

    class EitherSerializer<T1, T2> (
        private val t1Serializer: KSerializer<T1>,
        private val t2Serializer: KSerializer<T2>,
    ) : KSerializer<Either<T1, T2>> {
        override val descriptor: SerialDescriptor get() = buildClassSerialDescriptor("Either")

        override fun deserialize(decoder: Decoder): Either<T1, T2> {
            require(decoder is JsonDecoder)
            // A fresh lenient Json that ignores unknown keys is built on each call and used
            // instead of the decoder's own configuration.
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }

            val element = decoder.decodeJsonElement()
            // Try the first type, fall back to the second one
            return try {
                // Any exception, not only a serialization error, sends decoding on to T2. If T2
                // also fails, its exception propagates.
                Type1(json.decodeFromJsonElement(t1Serializer, element))
            } catch (e: Exception) {
                Type2(json.decodeFromJsonElement(t2Serializer, element))
            }
        }

        override fun serialize(encoder: Encoder, value: Either<T1, T2>) {
            when (value) {
                is Type1 -> t1Serializer.serialize(encoder, value.value)
                is Type2 -> t2Serializer.serialize(encoder, value.value)
                else -> throw AssertionError("illegal operation.")
            }
        }
    }
}
