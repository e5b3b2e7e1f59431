/*
 * Smooth scroller that uses the normal interim step only once, then jumps straight to the target
 * on any later update.
 */
package jp.pelvofen.kotlin.view.adapter.core

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class OneTimeSmoothScroller(recyclerView: RecyclerView) : LinearSmoothScroller(recyclerView.context) {
    // 一度のスクロールでは目的の行まで移動したいので「スクロール 1 回吐かなくてよい」フラグを保持しておきます
    private var isScrolled = false

    /**
     * super.updateActionForInterimTarget(Action)はインターバルを挟んで目的の行まで移動するレイアウト中間行を決定してくれます
     *
     * インターバルを入れたくないので2回目以降は即時移動してもらいます
     */
    override fun updateActionForInterimTarget(action: Action) {
        if (isScrolled) {
            // jumpTo makes RecyclerView scroll instantly to the target rather than animate.
            action.jumpTo(targetPosition)
        } else {
            super.updateActionForInterimTarget(action)
            // Scroller が更新されたということはスクロール 1 回発行されたということなので isScrolled のフラグを建てておく
            isScrolled = true
        }
    }
}
