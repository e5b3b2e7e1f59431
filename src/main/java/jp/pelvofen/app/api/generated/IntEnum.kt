/*
 * Lets enums be serialized as their Int label. Subclasses of the nested Serializer write the label
 * when encoding, and when decoding they scan the enum constants for a matching label.
 */
package jp.pelvofen.app.api.generated

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Int のラベルを持つ enum 用のinterface.
 * [Companion.Serializer] により、enum を [label] の Int 値としてシリアライズ・デシリアライズする.
 */
interface IntEnum {
    val label: Int

    companion object {
        abstract class Serializer<T : Enum<T>>(private val kClass: KClass<T>) : KSerializer<T> {
            override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(this::class.simpleName!!, PrimitiveKind.INT)
            override fun serialize(encoder: Encoder, value: T) {
                // The cast needs T to also implement IntEnum; otherwise it throws
                // ClassCastException.
                encoder.encodeInt((value as IntEnum).label)
            }

            override fun deserialize(decoder: Decoder): T {
                val label = decoder.decodeInt()
                // This is a linear scan, so with duplicate labels the earlier constant wins. An
                // unknown label, for example 7 with no matching constant, throws
                // MissingFieldException.
                return kClass.java.enumConstants?.find { (it as IntEnum).label == label }
                    ?: throw MissingFieldException(listOf(kClass.java.simpleName), label.toString())
            }
        }
    }
}
