/*
 * Holds one tab of InfiniteTabLayout, showing a PagerItem title. The tab counts as active when it
 * equals the parent's currentTab. An active tab gets the primary color and a fading-in underline.
 * A click moves the parent's pager to the position from adapterPosition.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.createAlphaAnimator
import jp.pelvofen.app.view.common.BinderState.Gone
import jp.pelvofen.app.view.common.BinderState.Visible
import jp.pelvofen.databinding.RowInfiniteTabBinding

class InfiniteTabHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
  : NBHolder<PagerItem, RowInfiniteTabBinding, InfiniteTabLayout>(RowInfiniteTabBinding.inflate(inflater, viewGroup, false)) {

  /**
   * A lambda the owner sets to supply this tab's pager position; it returns 0 until replaced.
   */
  var adapterPosition = { 0 }

  init {
    register(binding.txtTitle) { model ->
      view.text = model.title
      view.setTextColor(ViewUtil.getColor(if (isActive(model)) R.color.primary_400 else R.color.secondary_500))
      // Limits a long title to half the window width.
      view.maxWidth = windowWidth / 2
    }

    register(binding.activeUnderline) { model ->
      if (isActive(model)) {
        state = Visible
        // The underline fades in over 300 ms on every bind of the active tab.
        view.createAlphaAnimator(0f, 1f).run {
          duration = 300
          start()
        }
      } else
        state = Gone
    }
  }

  fun isActive(model: PagerItem): Boolean {
    return parent.currentTab == model
  }

  override fun onHolderClick(model: PagerItem) {
    super.onHolderClick(model)
    // Passing true makes the pager animate to the page.
    parent.pagerView.setCurrentItem(adapterPosition(), true)
  }
}
