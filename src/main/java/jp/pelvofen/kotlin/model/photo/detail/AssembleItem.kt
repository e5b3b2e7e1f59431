/*
 * Wraps a timeline under a section title, building its display rows and tracking whether the
 * section ends a page.
 */
package jp.pelvofen.kotlin.model.photo.detail

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.DividerDisabledSection
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.view.adapter.binder.Divider

class AssembleItem(
    val timeline: DesignTimelineModel,
    val sectionTitle: String
) {

    val list: MutableList<Any>
        get() {
            // A fresh list is built on every read, so edits to a returned list are lost.
            val list = mutableListOf<Any>()
            list.add(Divider(height = 16, colorId = R.color.dark))
            list.add(DividerDisabledSection(sectionTitle))
            list.addAll(timeline)
            return list
        }


    private var _pageEnd = false

    /**
     * このSectionがページへの切れ目になっているか
     */
    val pageEnd
        get() = _pageEnd || timeline.pageEnd

    /**
     * Once set, pageEnd stays true regardless of the timeline's own flag.
     */
    fun forceEnd() {
        _pageEnd = true
    }

    var pagingIndex = 0
}
