/*
 * Adapts a popular-city record to PrefectureItem. It takes the record's name as the title and the
 * given lambda as the click listener.
 */
package jp.pelvofen.app.view.salon.search.conditions

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularCityRecord

class PrefectureCity(
    val value: ServicesSalonsSearchAreaPopularCityRecord,
    onClick: (() -> Unit)
): PrefectureItem {
    override val title = value.name
    override val onClickListener: (() -> Unit) = onClick
}
