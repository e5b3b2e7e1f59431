/*
 * Adapts a popular station record to PrefectureItem, giving rows a title and a click handler.
 */
package jp.pelvofen.app.view.salon.search.conditions

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularStationRecord

class PrefectureStation(
    val value: ServicesSalonsSearchAreaPopularStationRecord,
    onClick: () -> Unit
) : PrefectureItem {
    /**
     * Appends 駅 to the name, so name X yields X駅.
     */
    override val title: String = String.format("%s駅", value.name)
    override val onClickListener: () -> Unit = onClick
}
