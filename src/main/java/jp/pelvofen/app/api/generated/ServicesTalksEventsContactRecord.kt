/*
 * Serializable contact entry pairing a numeric id with its kind, both required.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesTalksEventsContactRecord(
    val id: Int,
    val kind: CoreModelsSalonsBasicSalonContactKind
)
