/*
 * Full-screen, animated dialog that shows the two question pages and a completion page in a pager,
 * and only opens when the preferences allow it. Pages call next() on the dialog, which passes the
 * call to the inner PagerAdapter. The adapter counts steps, logs the matching page-display event
 * and moves the pager forward. It is created in onAfterCreateView and removed from the pager in
 * onBeforeDestroyView, so next() needs the view to exist.
 */
package jp.pelvofen.app.fragment.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.view.common.AbstractPagerAdapter
import jp.pelvofen.app.view.common.PagerItem
import jp.pelvofen.databinding.DialogQuestionnaireBinding

class QuestionnaireDialog : NBDialog<DialogQuestionnaireBinding>() {
    override val fullScreenEnabled: Boolean
        get() = true

    override val animationEnabled: Boolean
        get() = true

    companion object {
        @JvmStatic
        fun show(parent: DialogParent){
            if(NBPrefs.instance().displayableQuestionnaireDialog()) {
                // The first page's display event is logged here, because the adapter only logs
                // pages 2 and 3 as it advances.
                FirebaseManager.Event.DisplayUserQuestionPage1.send()
                QuestionnaireDialog().also {
                    NBDialog.show(it, parent)
                }
            }
        }

        @JvmStatic
        fun forceDisplay(parent: DialogParent){
            throw AssertionError("illegal operation.")
        }
    }

    private inner class PagerAdapter : AbstractPagerAdapter<PagerItem>(binding.pager,childFragmentManager) {

        /**
         * Index of the visible page, starting at 0 for the first question; only next() changes it.
         */
        private var currentPage = 0

        /**
         * getItem maps these ids to fragments, and the order they are added sets the page order.
         */
        init {
            addPagerItem(PagerItem(1,"1/2"))
            addPagerItem(PagerItem(2,"2/2"))
            addPagerItem(PagerItem(3,"回答完了"))
        }

        fun next() {
            // Pre-increment gives the new index: from 0 it becomes 1 and logs page 2's event, then
            // 2 logs page 3's event, and anything higher logs nothing.
            when(++currentPage) {
                1 -> FirebaseManager.Event.DisplayUserQuestionPage2
                2 -> FirebaseManager.Event.DisplayUserQuestionPage3
                else -> null
            }?.send()
            // With three items, a call made while the completion page is showing gives 3, which
            // fails this check and leaves the pager where it is.
            if(currentPage < count){
                pager.setCurrentItem(currentPage,true)
            }
        }
        override fun getItem(position: Int, pagerItem: PagerItem): Fragment {
            // Each fragment is chosen by its pager item's id, not by its position.
            return when(pagerItem.id){
                1 -> QuestionPage1()
                2 -> QuestionPage2()
                3 -> QuestionLastPage()
                else -> throw AssertionError("illegal operation.")
            }
        }
    }

    private lateinit var adapter: PagerAdapter

    override fun generateViewBinding(inflater: LayoutInflater): DialogQuestionnaireBinding {
        return DialogQuestionnaireBinding.inflate(inflater,null,false)
    }

    fun next() {
        adapter.next()
    }

    override fun onDismiss(dialog: DialogInterface) {
        FirebaseManager.instance().latestUpdate()
        super.onDismiss(dialog)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.run{
            toolBar.run {
                setNavigationOnClickListener {
                    dismiss()
                }
            }
            pager.run {
                isEnabled = false
                // A limit of 1 keeps the neighbouring page's fragment alive next to the current
                // one.
                offscreenPageLimit = 1
                // The same adapter is also stored in the lateinit field that next() uses, so
                // calling next() before this runs throws.
                adapter = this@QuestionnaireDialog.PagerAdapter().also{
                    this@QuestionnaireDialog.adapter = it
                }
            }
        }
    }

    override fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: Dialog) {
        super.onAfterCreateDialog(savedInstanceState, dialog)
        // Tapping outside the dialog cancels it, which also dismisses it.
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Detaches the adapter, which was built against this view's pager, when the view is torn
        // down.
        binding.pager.adapter = null
    }
}
