/*
 * Plain holder grouping an NBImage, a salon record and that salon's schedules, which may be null.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.salon.timeline.SalonSchedules

class SalonItemForInstagram(
        val image: NBImage,
        val salon: ServicesSalonsRecordSalonRecord,
        val schedules: SalonSchedules?
)
