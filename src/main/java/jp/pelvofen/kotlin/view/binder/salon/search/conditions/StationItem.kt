/*
 * Station row model whose index is the first character of nameKana, so an empty nameKana makes the
 * constructor throw.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import jp.pelvofen.kotlin.model.salon.master.Station

class StationItem(val value: Station) {
    val index = value.nameKana.first().toString()
    val title = value.name + "駅 (" + value.nameKana + ")"
}
