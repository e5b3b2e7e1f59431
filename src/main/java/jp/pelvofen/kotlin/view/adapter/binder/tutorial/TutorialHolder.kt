/*
 * Base holder for tutorial pages: it sizes img_tutorial to a box derived from the window height,
 * and gives subclasses an onAttachedWindow hook that does nothing by default.
 */
package jp.pelvofen.kotlin.view.adapter.binder.tutorial

import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.TutorialActivity
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

abstract class TutorialHolder<in T : TutorialPage>(itemView: View) :
        AbstractHolder<T, TutorialActivity>(itemView) {

  open fun onAttachedWindow(item: T) {
  }

  /**
   * The box is 60% of the window height, and its width is 0.63 of that height; a 2000 px window
   * gives 1200 by 756.
   */
  protected val bgHeight by lazy { (windowHeight * 0.6F).toInt() }
  protected val bgWidth by lazy { (bgHeight * 0.63F).toInt() }

  init {
    put(R.id.img_tutorial) { binder: ViewBinder<View, T>, _: T ->
      binder.view.layoutParams.run {
        height = bgHeight
        width = bgWidth
      }
    }
  }
}
