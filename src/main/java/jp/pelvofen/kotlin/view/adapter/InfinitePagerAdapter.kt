/*
 * Makes a ViewPager wrap around. With four or more items it reports 1000 pages and maps each page
 * to pagerItems by modulo before handing off to AbstractPagerAdapter, so swiping looks endless in
 * both directions. With fewer items it acts as a plain adapter.
 */
package jp.pelvofen.kotlin.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

abstract class InfinitePagerAdapter<Item: PagerItem>(
    pager: ViewPager,
    manager: FragmentManager,
): AbstractPagerAdapter<Item>(pager, manager) {
    companion object {
        val MAX_SIZE = 1000
    }

    val originSize get() = pagerItems.size
    private val infiniteDisabled get() = originSize < 4

    /**
     * Jumps near the middle of the 1000 pages so both directions have room. With 6 items, 500 % 6
     * is 2, so item 0 maps to page 498 and item 3 to page 501.
     */
    fun movePosition(originPosition: Int) {
        if(originSize <= 0) return
        if(infiniteDisabled) {
            pager.setCurrentItem(originPosition, false)
        } else {
            val toPosition = MAX_SIZE / 2 + originPosition - this.originPosition(
                MAX_SIZE / 2
            )
            pager.setCurrentItem(toPosition, false)
        }
    }

    fun originPosition(position: Int): Int {
        return if(infiniteDisabled) {
            position
        } else {
            position % originSize
        }
    }

    override fun getPagerItem(position: Int): Item {
        return super.getPagerItem(originPosition(position))
    }

    override fun getCount(): Int {
        return if(infiniteDisabled) {
            pagerItems.size
        } else {
            when {
                pagerItems.isEmpty() -> 0
                else -> MAX_SIZE
            }
        }
    }

    override fun getItemId(position: Int): Int {
        return super.getItemId(originPosition(position))
    }

    override fun getItem(position: Int): Fragment {
        return super.getItem(originPosition(position))
    }

    override fun getPageTitle(position: Int): CharSequence {
        return super.getPageTitle(originPosition(position))
    }

    override fun onBeforeDestroyItem(fragment: Fragment, position: Int) {
        super.onBeforeDestroyItem(fragment, position)
        // Saves the leaving fragment's arguments on its wrapped item, so every page that maps to
        // that item shares them.
        pagerItems[originPosition(position)].args = fragment.arguments
    }
}
