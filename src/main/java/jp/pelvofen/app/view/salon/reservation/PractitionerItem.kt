package jp.pelvofen.app.view.salon.reservation

import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.model.salon.Tax

/**
 * 予約ネイリストの表示に利用するHolder用のItem
 *
 */
class PractitionerItem(
    val practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord,
    val tax: Tax,
)
