/*
 * After the timeline loads, moves to the target position if it holds any photos; otherwise hides
 * the content behind a not-found message and the nail icon.
 */
package jp.pelvofen.kotlin.fragment.design

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel

class TimelineLoadCallback(private val fragment: DesignDetailFragment<*>) : ResultCallback<DesignTimelineModel>(fragment) {

    override fun success(response: DesignTimelineModel) {
        if (response.isNotEmpty()) {
            fragment.moveTargetPosition()
        } else {
            fragment.hideContent("写真が見つかりませんでした", R.drawable.ic_nail)
        }
    }
}
