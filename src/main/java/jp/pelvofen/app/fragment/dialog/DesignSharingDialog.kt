/*
 * A full-screen dialog with three tabs, each holding a DesignSharingListFragment built from
 * arguments 0, 1 or 2. When the fragment in a tab reports its selected ids, they replace the
 * dialog's selection, and that fragment's firebaseEvent is stored with them. The OK button is then
 * refreshed to show the count. Pressing OK hands the ids and event to onSelectedIds and dismisses
 * the dialog. Switching tabs clears the selection, and the adapter must not be touched before the
 * view binding exists.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.fragment.salon.DesignSharingListFragment
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractPagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.DialogDesignSharingBinding

class DesignSharingDialog : NBDialog<DialogDesignSharingBinding>() {

    companion object {
        /**
         * Creates the dialog and shows it through NBDialog.show; callers set onSelectedIds on the
         * returned instance.
         */
        fun show(parent: DialogParent): DesignSharingDialog {
            return DesignSharingDialog().also {
                NBDialog.show(it, parent)
            }
        }
    }

    override val fullScreenEnabled get() = true

    /**
     * Defaults to a no-op; it receives the dialog's own selectedIds list, not a copy.
     */
    var onSelectedIds: (List<Int>, FirebaseManager.Event) -> Unit = { _, _ -> }

    /**
     * Stays null until a child fragment reports a selection, and is not reset when the page
     * changes.
     */
    private var event: FirebaseManager.Event? = null
    private val selectedIds = mutableListOf<Int>()
    /**
     * Lazy because PagerAdapter reads binding.viewpager and childFragmentManager at construction;
     * its first access is in onAfterCreateView.
     */
    private val adapter by lazy { PagerAdapter() }

    private inner class PagerAdapter : AbstractPagerAdapter<PagerItem>(binding.viewpager, childFragmentManager) {

        init {
            addPagerItem(PagerItem(0, "いいね！", DesignSharingListFragment.arguments(0)))
            addPagerItem(PagerItem(1, "保存済み", DesignSharingListFragment.arguments(1)))
            addPagerItem(PagerItem(2, "投稿した写真", DesignSharingListFragment.arguments(2)))

            // Runs onPageSelected after layout, so the first page starts with an empty selection
            // and its fragment is notified.
            ViewUtil.addOnGlobalLayoutListener(pager, this@DesignSharingDialog) {
                onPageSelected()
            }
        }

        /**
         * Each report replaces the whole selection: reporting [3, 7] sets the button text to
         * "送信する(2件選択中)".
         */
        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {
            return DesignSharingListFragment().also { f ->
                f.onSelectedIds = {
                    selectedIds.clear()
                    selectedIds.addAll(it)
                     event = f.firebaseEvent
                    updateButton()
                }
            }
        }

        /**
         * Clearing here keeps ids from the previous tab from being sent; the stored event is kept.
         */
        override fun onPageSelected() {
            selectedIds.clear()
            updateButton()

            (findCurrentFragment() as AbstractListFragment<*>?)?.onPageSelected()
        }
    }

    private fun updateButton() {
        binding.btnOk.apply(selectedIds.isNotEmpty())
        binding.btnOk.text = "送信する(" + selectedIds.size + "件選択中)"
    }

    override fun generateViewBinding(inflater: LayoutInflater): DialogDesignSharingBinding {
        return DialogDesignSharingBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.tabLayout.setupWithViewPager(binding.viewpager)
        binding.viewpager.addOnPageChangeListener(adapter)
        binding.viewpager.adapter = adapter

        binding.toolBar.setNavigationOnClickListener {
            dismiss()
        }

        // Starts in the same state updateButton gives an empty selection.
        binding.btnOk.apply(false)

        binding.btnOk.setOnClickListener {
            // Throws AssertionError if no child fragment has reported a selection yet, since event
            // is still null.
            onSelectedIds.invoke(selectedIds, event ?: throw AssertionError("illegal operation"))
            dismiss()
        }
    }
}
