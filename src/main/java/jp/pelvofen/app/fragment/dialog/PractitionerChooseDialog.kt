/*
 * Shows a full-screen dialog that lists the practitioners of one salon, with an extra "unselected"
 * row, for the user to choose from. show() puts the salon id in the fragment arguments. The lazily
 * built model reads that id and wraps the inner Model, which loads the salon from SalonDictionary
 * and refills its list on each onPaging call. The first load starts once the view exists, and the
 * empty-state action retries it. Observers are dropped when the view is destroyed.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentChoosePractitionerBinding

class PractitionerChooseDialog : AbstractListModelDialog<FragmentChoosePractitionerBinding>() {
    /**
     * Paging source for a single salon: each onPaging replaces the whole list with that salon's
     * practitioners rather than appending a page.
     */
    private inner class Model(private val salonId: Int) : TimelineModel<Wrap<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord>>() {
        /**
         * Elements are identified by the wrapped practitioner record's id.
         */
        override fun getElementId(element: Wrap<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord>): Number {
            return element.value.id
        }

        /**
         * The model hands itself back as the caller's M, so the cast holds only when M is this
         * model's own type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <M : PagingListModel<Wrap<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord>>> onPaging(callback: ResultCallback<M>) {
            SalonDictionary.instance().get(salonId = salonId, callback = object : ResultCallback<Salon?>(this@PractitionerChooseDialog) {
                override fun success(response: Salon?) {
                    // A null salon still counts as success, and the list keeps whatever it held
                    // before.
                    if (response == null) {
                        callback.notifySuccess(this@Model as M)
                        return
                    }
                    // Clearing, refilling and notifying happen under the model's lock, so two
                    // overlapping loads cannot mix their adds, and observers never see a
                    // half-filled list.
                    synchronized(this@Model) {
                        clear()
                        response.value.practitioners.forEach {
                            add(Wrap(it))
                        }
                        notifyUpdate()
                    }
                    callback.notifySuccess(this@Model as M)
                }

                // Load errors are passed to the caller's callback unchanged.
                override fun failure(error: ResponseError) {
                    callback.notifyFailure(error)
                }
            })
        }
    }

    var onSelected: (Int?) -> Unit = {}
    /**
     * The property already generates a JVM setter named setOnSelected, so this function needs a
     * different JVM name to avoid a signature clash.
     */
    @JvmName("assignOnSelected")
    fun setOnSelected(value: (Int?) -> Unit) { onSelected = value }

    override val fullScreenEnabled: Boolean = true

    /**
     * A new Bundle is built on every read.
     */
    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putString("empty_state_message", "データの取得に失敗しました")
            putString("empty_state_action", "再読み込み")
        }

    override val recyclerView: RecyclerView get() = binding.mainList

    /**
     * Inflated without a parent, and the included empty-state view is set up with the message and
     * action texts above.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentChoosePractitionerBinding = FragmentChoosePractitionerBinding.inflate(inflater, null, false).apply {
        initEmptyStateView(includeEmptyState, emptyStateArguments)
    }

    override fun createAdapter(): AbstractRecyclerAdapter = AbstractRecyclerAdapter(holderGenerator, model)

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord::class.java, PractitionerChoicesHolder)
        manager.register(PractitionerUnselected::class.java, PractitionerUnselectedHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The empty-state action reloads by running onPaging again.
        setOnClickEmptyStateAction { model.onPaging() }
        binding.toolBar.setNavigationOnClickListener {
            homeUp()
        }
        model.onPaging()
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Stops the model from calling into a view that no longer exists.
        model.unregisterAllObserver()
    }

    // Practitioner list followed by an "unselected" choice
    private val model: ExpandedWrapListModel<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord> by lazy {
        // Lazy, so the arguments are read on first use, after show() has stored the salon id;
        // Bundle.getInt gives 0 if the key is absent.
        object : ExpandedWrapListModel<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord>(Model(safeArguments.getInt(EXTRA_SALON_ID)), handlerToAudible, getResultCallback()) {
            /**
             * Runs after each update of the inner model, so the unselected entry always ends up
             * after the freshly loaded practitioners.
             */
            override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
                adder.add(PractitionerUnselected())
            }
        }
    }

    companion object {
        private const val EXTRA_SALON_ID = "salon_id"
        /**
         * The salon id travels in the fragment arguments, which the framework restores when it
         * recreates the fragment.
         */
        fun show(salonId: Int, parent: DialogParent): PractitionerChooseDialog {
            val dialog = PractitionerChooseDialog()
            val argument = Bundle()
            argument.putInt(EXTRA_SALON_ID, salonId)
            dialog.arguments = argument

            NBDialog.show(dialog, parent)
            return dialog
        }
    }
}
