/*
 * Binds the first tutorial page: it lays a gel image over the page background and fades it in
 * once. The initializer hides the image and sizes it against bgWidth and bgHeight. The update sets
 * the drawable and waits for a global layout, then starts a 400 ms fade that begins after a 600 ms
 * delay. The model's finishedAnimation flag, read and written under a lock on the model, keeps the
 * fade from replaying when the holder is bound again.
 */
package jp.pelvofen.kotlin.view.adapter.binder.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.createAlphaAnimator
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.view.WrapContentDraweeView

class TutorialP1Holder(viewGroup: ViewGroup, inflater: LayoutInflater) : TutorialHolder<TutorialP1>(
        inflater.inflate(R.layout.row_tutorial_p1, viewGroup, false)) {

  init {
    put<WrapContentDraweeView>(R.id.img_gel)
        .initializer {
          it.state = BinderState.Gone

          (it.view.layoutParams as ViewGroup.MarginLayoutParams).run {
            // With bgWidth 756 and bgHeight 1200, the width is 529, the top margin is 198, and the
            // negative end margin of -60 pushes the image past the end edge.
            width = (bgWidth * 0.7F).toInt()
            topMargin = (bgHeight * 0.165F).toInt()
            marginEnd = -(bgWidth * 0.08F).toInt()
          }

        }

        .update { binder, tutorialP1 ->
          binder.view.setActualImageResource(R.drawable.tutorial_p1_gel)

          // Waiting for layout means the view is measured before the fade starts.
          ViewUtil.addOnGlobalLayoutListener(binder.view, parent) {
            synchronized(tutorialP1) {
              // Returning early here skips the fade for a page that has already finished its
              // animation.
              if (tutorialP1.finishedAnimation) return@addOnGlobalLayoutListener
            }
            binder.view.createAlphaAnimator(0.0F, 1.0F).apply {
              duration = 400
              startDelay = 600
              // Shows the gel image while fading in and marks the page as animated once done
              addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                  binder.view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                  synchronized(tutorialP1) {
                    tutorialP1.finishedAnimation = true
                  }
                }
              })
              start()
            }
          }

        }

  }

  /**
   * The companion is the factory that adapters call to create this holder.
   */
  companion object : HolderFactory<TutorialP1Holder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TutorialP1Holder {
      return TutorialP1Holder(viewGroup, inflater)
    }
  }
}
