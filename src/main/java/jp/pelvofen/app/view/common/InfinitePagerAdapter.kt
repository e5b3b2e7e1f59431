/*
 * Shows a pager list of four or more items as MAX_SIZE virtual pages that repeat the items, so
 * swiping can wrap around. Smaller lists are shown unchanged. Every position-based override maps
 * the virtual position back through originPosition before calling the base adapter.
 */
package jp.pelvofen.app.view.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

abstract class InfinitePagerAdapter<Item: PagerItem>(pager: ViewPager, manager: FragmentManager)
    : AbstractPagerAdapter<Item>(pager, manager) {

  val originSize: Int
    get() = pagerItems.size

  /**
   * With fewer than 4 items, positions are used directly and no wrapping happens.
   */
  private val infiniteDisabled: Boolean
    get() = originSize < 4

  fun movePosition(originPosition: Int) {
    if (originSize <= 0)
      return
    if (infiniteDisabled)
      pager.setCurrentItem(originPosition, false)
    else {
      // Jump to the matching page near the middle so the pager can scroll both ways
      val half = MAX_SIZE / 2
      // With originSize 7: half is 500, 500 % 7 is 3, so item 2 goes to page 499, and 499 % 7
      // gives 2 again.
      pager.setCurrentItem(originPosition + half - originPosition(half), false)
    }
  }

  fun originPosition(position: Int): Int {
    return if (!infiniteDisabled) position % originSize else position
  }

  override fun getPagerItem(position: Int): Item {
    return super.getPagerItem(originPosition(position))
  }

  override fun getCount(): Int {
    return if (infiniteDisabled)
      pagerItems.size
    else if (pagerItems.isEmpty())
      0
    else
      MAX_SIZE
  }

  override fun getItemId(position: Int): Int {
    return super.getItemId(originPosition(position))
  }

  override fun getItem(position: Int): Fragment {
    return super.getItem(originPosition(position))
  }

  override fun getPageTitle(position: Int): CharSequence? {
    return super.getPageTitle(originPosition(position))
  }

  override fun onBeforeDestroyItem(fragment: Fragment, position: Int) {
    super.onBeforeDestroyItem(fragment, position)
    // Arguments are stored on the underlying item, so every virtual copy of that position shares
    // them.
    pagerItems[originPosition(position)].args = fragment.arguments
  }

  companion object {
    val MAX_SIZE = 1000
  }
}
