/*
 * Lets enums that implement StringEnum serialize as their label string instead of their constant
 * name; each enum supplies a Serializer subclass that passes its KClass, so decoding can search
 * that enum's constants.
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

interface StringEnum {
    val label: String

    companion object {
        abstract class Serializer<T : Enum<T>>(
            private val kClass: KClass<T>
        ) : KSerializer<T> {
            /**
             * The descriptor name comes from the concrete subclass's simpleName, so an anonymous
             * subclass fails here because that name is null.
             */
            override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(this::class.simpleName!!, PrimitiveKind.STRING)

            override fun serialize(
                encoder: Encoder,
                value: T
            ) {
                // T must implement StringEnum or this cast throws.
                encoder.encodeString((value as StringEnum).label)
            }

            override fun deserialize(decoder: Decoder): T {
                // If two constants share a label, the first one declared wins.
                val label = decoder.decodeString()
                // Match the decoded string against each constant's label; unknown labels fail
                return kClass.java.enumConstants?.find { (it as StringEnum).label == label } ?: throw MissingFieldException(listOf(kClass.java.simpleName), label)
            }
        }
    }
}
