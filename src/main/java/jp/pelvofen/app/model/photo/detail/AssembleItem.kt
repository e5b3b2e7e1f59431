/*
 * Pairs a timeline with a section title, lists its rows behind a title divider, and tracks how
 * many rows are already appended and whether paging has ended.
 */
package jp.pelvofen.app.model.photo.detail

import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.photo.timeline.DesignTimeline

class AssembleItem(
    val timeline: DesignTimeline,
    val sectionTitle: String
) {
    private var _pageEnd: Boolean = false
    var pagingIndex: Int = 0

    /**
     * Stays true once forceEnd has run, even if the timeline still reports more pages.
     */
    val pageEnd: Boolean
        get() = _pageEnd || timeline.pageEnd

    val list: List<Any>
        get() {
            val list = mutableListOf<Any>()
            list.add(DividerDisabledSection(sectionTitle))
            list.addAll(timeline)
            return list
        }

    fun forceEnd() { _pageEnd = true }
}
