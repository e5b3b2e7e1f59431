/*
 * Calls reload on the RegionsWithPrefectures master without passing any IDs. PrefectureIdsCallback
 * then picks the requested prefectures out of the returned regions.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.salon.search.master.RegionsWithPrefectures

class PrefectureIdsReloadable(private val prefectureIds: Map<Int, String>, private val conditions: CommonConditionsToSalons) :
    Reloadable {
    override fun reload(callback: AbstractCallback) {
        RegionsWithPrefectures.instance().reload(PrefectureIdsCallback(prefectureIds, callback, conditions))
    }
}
