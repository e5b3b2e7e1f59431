/*
 * Prefecture list entry for a station, titled with its name plus 駅; clicks run the given callback.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import jp.pelvofen.kotlin.model.salon.master.Station

class PrefectureStation(val value: Station, onClick: () -> Unit) : PrefectureItem {
    override val title = "${value.name}駅"
    override val onClickListener = onClick
}
