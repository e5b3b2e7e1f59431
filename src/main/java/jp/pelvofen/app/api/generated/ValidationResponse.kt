/*
 * Serializable response body with a single string field named data.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
class ValidationResponse(
  val data: String
)
