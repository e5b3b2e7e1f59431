/*
 * Polymorphic serializer for Requestable that cannot decode: selectDeserializer always throws
 * AssertionError, so any attempt to deserialize through it fails.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

object RequestSerializer : JsonContentPolymorphicSerializer<Requestable>(Requestable::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Requestable> {
        throw AssertionError("illegal operation.")
    }
}
