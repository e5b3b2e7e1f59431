/*
 * Observable wrapper that pairs one region record with its prefecture items and a boolean toggle
 * model for that region.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.model.common.BooleanModel
import jp.pelvofen.app.model.common.Observable

class RegionItem(
    val value: ServicesSalonsSearchAreaRegionWithPrefecturesRecord,
    val prefectures : List<PrefectureItem>
) : Observable() {
    val toggle = BooleanModel()
}
