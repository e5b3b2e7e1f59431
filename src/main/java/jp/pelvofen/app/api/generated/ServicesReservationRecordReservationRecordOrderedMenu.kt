/*
 * Pairs an integer id with an optional salon menu record, which decodes as null when absent.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesReservationRecordReservationRecordOrderedMenu(
    val id: Int, // int32
    val current: ServicesRecordsSalonsMenusSalonMenuRecord? = null
)
