/*
 * Builds the third tutorial row: one image is hidden and sized from the background dimensions,
 * then fades in when the row attaches, unless the item's finishedAnimation flag, read under the
 * item's lock, is already set.
 */
package jp.pelvofen.kotlin.view.adapter.binder.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.createAlphaAnimator
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.view.WrapContentDraweeView

class TutorialP3Holder(viewGroup: ViewGroup, inflater: LayoutInflater)
: TutorialHolder<TutorialP3>(inflater.inflate(R.layout.row_tutorial_p3, viewGroup, false)) {
    /**
     * Width is 40% of bgWidth, top margin half of bgHeight and end margin minus 12% of bgWidth, so
     * bgWidth 1000 and bgHeight 2000 give 400, 1000 and -120.
     */
    private val binder: ViewBinder<WrapContentDraweeView, TutorialP3> = Binder<WrapContentDraweeView, TutorialP3>(R.id.img_design)
            .initializer { binder ->
                binder.state = BinderState.Gone

                val params = binder.view.layoutParams as ViewGroup.MarginLayoutParams
                params.width = (bgWidth * 0.4f).toInt()
                params.topMargin = (bgHeight * 0.5f).toInt()
                params.marginEnd = -(bgWidth * 0.12f).toInt()
            }
            .update { binder, item -> binder.view.setActualImageResource(R.drawable.tutorial_p3_design) }

    init {
        put(binder)
    }

    override fun onAttachedWindow(item: TutorialP3) {
        synchronized(item) {
            // This return exits the whole method, so a finished page is shown without fading.
            if (item.finishedAnimation) return
        }

        // Fades from transparent to opaque over 400 ms after a 300 ms delay.
        with(createAlphaAnimator(binder.view, 0f, 1f)) {
            duration = 400
            startDelay = 300
            addListener(AnimationFinishListener(this@TutorialP3Holder, item))
            start()
        }
    }

    companion object : HolderFactory<TutorialP3Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TutorialP3Holder(viewGroup, inflater)
    }
}
