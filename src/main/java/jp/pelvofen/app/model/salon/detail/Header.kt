/*
 * Salon detail entry that carries the salon and its image URLs.
 */
package jp.pelvofen.app.model.salon.detail

import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.SalonImageUrl

class Header(
    val salon: Salon,
    val images: List<SalonImageUrl>
) : SalonDetail()
