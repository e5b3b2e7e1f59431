/*
 * Shows reservable dates as checkable rows and collects the user's picks. The rows come from the
 * shared ReservableDateList, which is fetched only when empty, with a loading view during the
 * fetch and a retry view on failure. The choose list starts from the indexes given to show.
 * SalonSearchDateConditionsHolder toggles entries in it, and tapping OK hands it to
 * researchCallback.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.model.ReservableDate
import jp.pelvofen.app.model.ReservableDateList
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogSalonSearchDateConditionsBinding

class SalonSearchDateConditionsDialog
    : AbstractListModelDialog<DialogSalonSearchDateConditionsBinding>()
        , NBRetryUIDelegate by NBRetryUIEntity(){

    override val horizontalCol = 1

    // The default does nothing, so if no callback is assigned, OK only dismisses the dialog.
    var researchCallback : (List<ReservableDate>) -> Unit = {}
    override val recyclerView: RecyclerView get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): DialogSalonSearchDateConditionsBinding {
        // The retry view and loading holder are set up at inflation so that reload can show them
        // later.
        return DialogSalonSearchDateConditionsBinding.inflate(inflater, null, false).also {
            initRetryView(it.includeButtonRetry)
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }
    }

    val model by lazy{
        ReservableDateList.instance()
    }

    // Built on first use from the choose_index array in the arguments, where each index is looked
    // up in model. For example, [0, 2] picks the first and third dates. If the array is missing,
    // the list is empty.
    val choose : MutableList<ReservableDate> by lazy{
        val ret = mutableListOf<ReservableDate>()
        safeArguments.getIntArray("choose_index")?.forEach {
            ret.add(model.get(it))
        }
        ret
    }

    // The fetch runs only when model is empty; rows already loaded are reused.
    private fun reload(){
        if(model.isEmpty()){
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
        manager.register(ReservableDate::class.java
            , SalonSearchDateConditionsHolder
            , mCols)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.toolBar.setNavigationOnClickListener{
            dismiss()
        }
        binding.btnOk.setOnClickListener{
            // The callback receives the live choose list itself, not a snapshot.
            researchCallback(choose)
            dismiss()
        }
        binding.btnClear.setOnClickListener{
            choose.clear()
            // The model is notified so that rows rebind against the now-empty choose list.
            model.notifyUpdate()
        }
        reload()
    }

    companion object {

        @JvmStatic
        fun show(
            chooseIndex : IntArray,
            parent: DialogParent
        ) : SalonSearchDateConditionsDialog{
            val dialog = SalonSearchDateConditionsDialog()

            // The indexes travel in the arguments Bundle, which is where choose rebuilds its
            // selection from.
            dialog.arguments = Bundle().apply {
                putIntArray("choose_index", chooseIndex)
            }
            NBDialog.show(dialog, parent)
            return dialog
        }

    }

}
