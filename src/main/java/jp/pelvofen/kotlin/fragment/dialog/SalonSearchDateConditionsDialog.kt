/*
 * Shows the dates from ReservableDateList.instance() as checkable rows in one column and keeps the
 * chosen dates in a mutable list. That list starts from the index array given to show.
 * SalonSearchDateConditionsHolder reads and changes it through getChoose, and the search button
 * hands it to researchCallback. The date list is loaded only when it is empty, with loading and
 * retry views shown meanwhile.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.ReservableDate
import jp.pelvofen.kotlin.model.ReservableDateList
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.util.RetryUIDelegate
import jp.pelvofen.kotlin.util.RetryUIEntity
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class SalonSearchDateConditionsDialog : AbstractListModelDialog(), RetryUIDelegate by RetryUIEntity() {

    override val layoutResourceId: Int
        get() = R.layout.dialog_salon_search_date_conditions

    override val horizontalCol: Int
        get() = 1

    @ById(R.id.tool_bar)
    lateinit var toolbar: Toolbar

    /**
     * onClickOk passes the live choose list itself, so the receiver sees the same list the rows
     * edit; the default does nothing.
     */
    var researchCallback: (dates: List<ReservableDate>) -> Unit = { }

    fun getModel(): ReservableDateList {
        return model
    }

    /**
     * Returns the mutable list, not a copy, so toggles made by the holder are what onClickOk later
     * passes on.
     */
    fun getChoose() : MutableList<ReservableDate> {
        return choose
    }

    @NBClick(R.id.clear_button)
    fun onClickClear(v: View) {
        choose.clear()
        // Tells the list to update so bound rows can redraw their checkboxes unchecked.
        model.notifyUpdate()
    }

    @NBClick(R.id.search_button)
    fun onClickOk(v: View) {
        researchCallback.invoke(choose)
        // Dismisses only after the callback has returned.
        dismiss()
    }

    private val model by lazy {
        ReservableDateList.instance()
    }

    // Restores the dates preselected by index from the arguments
    private val choose by lazy {
        // Runs on first access, so each index reads model at that moment; for example choose_index
        // [0, 2] yields the first and third dates. A missing key leaves the list empty.
        val params = safeArguments
        val array : ArrayList<ReservableDate> = ArrayList()
        val arrayId = params.getIntArray("choose_index")
        if (arrayId != null) {
            for (i in arrayId) {
                array.add(model[i])
            }
        }
        array
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Must run before reload, which may call showLoading or showRetry.
        initRetryView(itemView)
        toolbar.setNavigationOnClickListener { dismiss() }
        reload()
    }

    private fun reload() {
        // Dates already in the list are reused; a failed load shows retry, and finish hides
        // loading in either case.
        if (model.isEmpty) {
            showLoading()
            model.reload(object : AbstractCallback(this) {
                override fun failure() {
                    showRetry()
                }
                override fun finish() {
                    hideLoading()
                }
            })
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // Each row uses mCols from the base class, which is fed by horizontalCol of 1.
        manager.register(ReservableDate::class.java, SalonSearchDateConditionsHolder, mCols)
    }

    companion object {
        @JvmStatic
        fun show(chooseIndex: IntArray, parent: DialogParent) : SalonSearchDateConditionsDialog {
            val dialog = SalonSearchDateConditionsDialog()
            val params = Bundle()
            // Stored under the same key that choose reads back after the dialog is created.
            params.putIntArray("choose_index", chooseIndex)
            dialog.arguments = params
            AbstractDialog.show(dialog, parent)
            return dialog
        }
    }

}
