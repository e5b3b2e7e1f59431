/*
 * Decodes a JSON primitive as an ISO date when it matches yyyy-MM-dd, and otherwise as numeric
 * seconds. It encodes the stored origin back as a string or a double.
 */
package jp.pelvofen.app.api.generated

import jp.pelvofen.app.util.Dates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

/**
 * 日付＋Timeと日付だけの場合がある。
 */
object NBDatetimeSerializer : KSerializer<NBDatetime> {

    // 0000-01-01から9999-12-31
    private val regex: Regex = Regex("^[0-9]{4}-(0[1-9]|1[0-2])-(0[1-9]|[12][0-9]|3[01])$")

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("NBDatetime")

    override fun deserialize(decoder: Decoder): NBDatetime {
        // Non-JSON decoders fail this require with IllegalArgumentException.
        require(decoder is JsonDecoder)
        val content = decoder.decodeJsonElement().jsonPrimitive.content
        return if (regex.find(content) != null) {
            NBDatetime(content, Dates.parseIsoDate(content))
        } else {
            NBDatetime(content.toDouble())
        }
    }

    override fun serialize(encoder: Encoder, value: NBDatetime) {
        if (value.isFormatUnitTime) {
            // Numeric origins such as "1.5" are written as the number 1.5.
            encoder.encodeDouble(value.origin.toDouble())
        } else {
            encoder.encodeString(value.origin)
        }
    }
}
