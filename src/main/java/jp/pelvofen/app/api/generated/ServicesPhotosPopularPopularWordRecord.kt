/*
 * A single popular word, decoded from an object's word field.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosPopularPopularWordRecord(
    val word: String,
)
