/*
 * Model for a station row: holds the record and derives an index character and a display title.
 */
package jp.pelvofen.app.view.salon.search.conditions

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularStationRecord
import jp.pelvofen.app.model.common.Observable

class StationItem(
    val value: ServicesSalonsSearchAreaPopularStationRecord
): Observable() {
    /**
     * Takes the first kana character; an empty nameKana makes first() throw
     * NoSuchElementException.
     */
    val index = value.nameKana.first().toString()
    val title = value.name + "駅 (" + value.nameKana + ")"
}
