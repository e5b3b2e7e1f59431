package jp.pelvofen.app.view.salon.search.conditions

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture

/**
 * Prefecture row inside an opened region, with the action run on tap.
 */
class RegionChildItem(
    val value: ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture,
    val onClick: (() -> Unit)
)
