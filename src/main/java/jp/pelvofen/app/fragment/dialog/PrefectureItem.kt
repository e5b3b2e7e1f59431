/*
 * Wraps one prefecture record with its own selection flag, so each record carries its own toggle
 * state.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
import jp.pelvofen.app.model.common.BooleanModel

class PrefectureItem(
    val value: ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
) {
    val toggle = BooleanModel()
}
