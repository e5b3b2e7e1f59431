/*
 * Full-screen dialog that runs the questionnaire as a pager of three pages: QuestionPage1,
 * QuestionPage2 and QuestionLastPage. The pager is disabled, and its adapter is built in
 * onAfterCreateView. After that, next() advances the adapter's own page counter and scrolls the
 * pager with animation. The companion's show creates and shows the dialog only when NBPrefs allows
 * it. Every dismissal first calls FirebaseManager's latestUpdate.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.view.NBViewPager
import jp.pelvofen.kotlin.view.adapter.AbstractPagerAdapter
import jp.pelvofen.kotlin.view.adapter.PagerItem
import jp.pelvofen.view.annotation.ById

class QuestionnaireDialog : AbstractDialog() {

    private inner class PagerAdapter
        : AbstractPagerAdapter<PagerItem>(pager, childFragmentManager) {

        // Tracks the index itself rather than reading it from the pager; it starts at 0 and rises
        // by one on each next().
        private var currentPage = 0

        init {
            addPagerItem(PagerItem(1, "1/2"))
            addPagerItem(PagerItem(2, "2/2"))
            addPagerItem(PagerItem(3, "回答完了"))
        }

        operator fun next() {
            currentPage++
            if (currentPage < count) {
                pager.setCurrentItem(currentPage, true)
            }
        }

        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {
            // Pages are chosen by PagerItem id, not by position; ids 1 to 3 match the items added
            // in init, and any other id throws.
            return when (pagerItem.id) {
                1 -> QuestionPage1()
                2 -> QuestionPage2()
                3 -> QuestionLastPage()
                else -> throw AssertionError("illegal operation.")
            }
        }
    }

    override val layoutResourceId: Int = R.layout.dialog_questionnaire

    @ById(R.id.tool_bar)
    lateinit var toolbar: Toolbar
    @ById(R.id.pager)
    lateinit var pager: NBViewPager

    private lateinit var adapter: PagerAdapter

    override val fullScreenEnabled: Boolean = true
    override val animationEnabled: Boolean = true

    /**
     * Uses adapter, which is assigned in onAfterCreateView; being lateinit, it throws if called
     * before then.
     */
    operator fun next() {
        adapter.next()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs before the superclass's dismissal handling.
        FirebaseManager.instance().latestUpdate()
        super.onDismiss(dialog)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        toolbar.setNavigationOnClickListener { dismiss() }
        pager.isEnabled = false
        pager.offscreenPageLimit = 1
        // Created here rather than at declaration because the adapter's constructor passes pager,
        // which must already be assigned.
        adapter = PagerAdapter()
        pager.adapter = adapter
    }

    override fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: Dialog) {
        super.onAfterCreateDialog(savedInstanceState, dialog)
        dialog.setCanceledOnTouchOutside(true)
    }

    companion object {
        @JvmStatic
        fun show(parent: DialogParent) {
            // When NBPrefs reports the questionnaire as not displayable, no dialog is created.
            if (!NBPrefs.instance().displayableQuestionnaireDialog()) {
                return
            }
            val dialog = QuestionnaireDialog()
            AbstractDialog.show(dialog, parent)
        }

        @JvmStatic
        fun forceDisplay(parent: DialogParent) {
            throw AssertionError("illegal operation.")
        }
    }
}
