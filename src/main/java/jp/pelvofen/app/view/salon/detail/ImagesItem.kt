/*
 * Pairs a salon record with the image URLs shown in its header carousel.
 */
package jp.pelvofen.app.view.salon.detail

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.salon.SalonImageUrl

class ImagesItem(val salon: ServicesSalonsRecordSalonRecord, val images: List<SalonImageUrl>)
