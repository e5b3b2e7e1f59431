/*
 * Holds the selected ranking kind, span and date positions plus optional prefecture and category
 * filters, and turns them into a query string.
 */
package jp.pelvofen.app.model.ranking

import java.io.Serializable
import java.util.Date
import jp.pelvofen.app.util.Dates

class RankingConditions : Serializable {
    var selectedKindIndex: Int = 0
    var selectedSpanIndex: Int = 0
    var selectedDateIndex: Int = 0
    var date: MutableList<List<String>> = mutableListOf()
    var prefectureId: Int? = null
    var ecCategoryId: Int? = null

    /**
     * date is indexed first by span and then by date position, so span 1 with date 0 picks
     * date[1][0]. When date is empty, today's date is formatted instead.
     */
    val selectedIsoDate: String
        get() = (if (this.date.isEmpty()) null else date)
            ?.get(selectedSpanIndex)?.get(selectedDateIndex) ?: Dates.formatIsoDate(Date())

    fun getQuery(): String {
        val list = mutableListOf<String>()
        list.add("span=$selectedSpanIndex&kind=$selectedKindIndex&date=$selectedIsoDate")
        // The optional filters are appended only when set, so a null prefecture or category adds
        // no parameter.
        prefectureId?.let { list.add("prefecture=$it") }
        ecCategoryId?.let { list.add("category=$it") }
        return list.joinToString("&")
    }

    fun reset() {
        selectedKindIndex = 0
        selectedSpanIndex = 0
        selectedDateIndex = 0
    }

    fun set(latestConditions: RankingConditions) {
        reset()
        selectedKindIndex = latestConditions.selectedKindIndex
        selectedSpanIndex = latestConditions.selectedSpanIndex
        selectedDateIndex = latestConditions.selectedDateIndex
        date = latestConditions.date
        prefectureId = latestConditions.prefectureId
        ecCategoryId = latestConditions.ecCategoryId
    }
}
