/*
 * Model for one region row: the region record with its prefectures, a BooleanModel holding whether
 * the row is open, and a callback receiving the tapped prefecture.
 */
package jp.pelvofen.app.view.salon.search.conditions

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
import jp.pelvofen.app.model.common.BooleanModel
import jp.pelvofen.app.model.common.Observable

class RegionItem(
    val value: ServicesSalonsSearchAreaRegionWithPrefecturesRecord,
    val toggle: BooleanModel,
    val onClickChild: (ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture) -> Unit
): Observable()
