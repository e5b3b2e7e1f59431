/*
 * Write-only serializer for NBMedia: with a thumbnail it emits an object of thumbnail and data
 * fields, and without one just the data string. Decoding throws AssertionError.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NBMediaSerializer : KSerializer<NBMedia> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("NBMedia") {
        element("thumbnail", String.serializer().descriptor)
        element("data", String.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): NBMedia = throw AssertionError("使わない想定")

    override fun serialize(encoder: Encoder, value: NBMedia) {
        if (value.thumbnail != null) {
            encoder.beginStructure(descriptor).let {
                // Indexes 0 and 1 follow element order in the descriptor, so reordering those
                // elements would change which field names the values are written under.
                it.encodeStringElement(descriptor, 0, value.thumbnail)
                it.encodeStringElement(descriptor, 1, value.data)
                it.endStructure(descriptor)
            }
        } else {
            encoder.encodeSerializableValue(String.serializer(), value.data)
        }
    }

}
