/*
 * Analysis figures for a photo album, holding only a total_pv count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosAlbumPhotoAlbumAnalysisRecord(
    @SerialName("total_pv")
    val totalPv: Int,
)
