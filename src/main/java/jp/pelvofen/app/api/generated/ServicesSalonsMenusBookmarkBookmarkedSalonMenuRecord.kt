/*
 * Serializable bookmark holding an id and a salon; the menu falls back to null when its key is
 * missing.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsMenusBookmarkBookmarkedSalonMenuRecord(
  val id: Int,
  val menu: ServicesRecordsSalonsMenusSalonMenuRecord? = null,
  val salon: ServicesSalonsRecordBaseSimpleSalonRecord,
)
