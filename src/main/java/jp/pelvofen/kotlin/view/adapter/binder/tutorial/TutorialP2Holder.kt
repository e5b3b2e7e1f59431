/*
 * Builds the second tutorial row: two images are hidden and sized from the background dimensions,
 * then fade in one after the other when the row attaches to the window. Each attach first reads
 * the item's finishedAnimation flag under the item's lock, and a page already marked finished
 * skips both fades.
 */
package jp.pelvofen.kotlin.view.adapter.binder.tutorial

import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.createAlphaAnimator
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.view.WrapContentDraweeView

class TutorialP2Holder(viewGroup: ViewGroup, inflater: LayoutInflater)
: TutorialHolder<TutorialP2>(inflater.inflate(R.layout.row_tutorial_p2, viewGroup, false)) {
    /**
     * Starts Gone, with width 40% of bgWidth and top margin 38% of bgHeight; bgWidth 1000 and
     * bgHeight 2000 give width 400, top 760 and marginEnd -60, which pulls the image past the end
     * edge.
     */
    private val seasonBinder: ViewBinder<WrapContentDraweeView, TutorialP2> = Binder<WrapContentDraweeView, TutorialP2>(R.id.img_season)
            .initializer { binder ->
                binder.state = BinderState.Gone

                val params = binder.view.layoutParams as ViewGroup.MarginLayoutParams
                params.width = (bgWidth * 0.4f).toInt()
                params.topMargin = (bgHeight * 0.38f).toInt()
                params.marginEnd = -(bgWidth * 0.06f).toInt()
            }
            .update { binder, item -> binder.view.setActualImageResource(R.drawable.tutorial_p2_season) }

    /**
     * Sized like the season image but placed lower, at 62% of bgHeight, with a start margin of
     * minus 8% of bgWidth.
     */
    private val trendBinder: ViewBinder<WrapContentDraweeView, TutorialP2> = Binder<WrapContentDraweeView, TutorialP2>(R.id.img_trend)
            .initializer { binder ->
                binder.state = BinderState.Gone

                val params = binder.view.layoutParams as ViewGroup.MarginLayoutParams
                params.width = (bgWidth * 0.4f).toInt()
                params.topMargin = (bgHeight * 0.62f).toInt()
                params.marginStart = -(bgWidth * 0.08f).toInt()
            }
            .update { binder, item -> binder.view.setActualImageResource(R.drawable.tutorial_p2_trend) }

    init {
        put(seasonBinder)
        put(trendBinder)
    }

    override fun onAttachedWindow(item: TutorialP2) {
        // The return inside synchronized leaves onAttachedWindow itself, so the lock is released
        // and no animator starts.
        synchronized(item) {
            if (item.finishedAnimation) return
        }

        // Only this fade, from 300 to 700 ms, carries the finish listener built from this holder
        // and the item.
        with(createAlphaAnimator(seasonBinder.view, 0f, 1f)) {
            duration = 400
            startDelay = 300
            addListener(AnimationFinishListener(this@TutorialP2Holder, item))
            start()
        }

        with(createAlphaAnimator(trendBinder.view, 0f, 1f)) {
            duration = 400
            startDelay = 600
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                // The trend image becomes Visible as its fade begins at 600 ms, overlapping the
                // season fade by 100 ms.
                override fun onAnimationStart(animator: Animator) { trendBinder.state = BinderState.Visible }
                override fun onAnimationCancel(animator: Animator) { }
                override fun onAnimationEnd(animator: Animator) { }
            })
            start()
        }
    }

    companion object : HolderFactory<TutorialP2Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TutorialP2Holder(viewGroup, inflater)
    }
}
