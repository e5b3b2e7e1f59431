/*
 * Runs a full-screen dialog where the user narrows a salon search by prefecture and sees how many
 * job posts match. Origin fetches the job-available prefectures from the API and holds them as a
 * single OriginItem. ExModel expands that item into one NarrowByPrefecture row of toggle items,
 * and the adapter renders it. Every toggle and the clear button edit the prefectureIds of one
 * shared conditions object and then call notifyUpdate, which makes the observer recompute the
 * count message. The edit button hands those conditions to onSearch.
 */
package jp.pelvofen.app.fragment.lab

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.app.api.generated.SalonSearchGetJobAvailablePrefectures
import jp.pelvofen.app.api.generated.ServicesSalonsJobsJobAvailablePrefectureRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.AbstractListModelDialog
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.NBDialog
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.util.getSerialize
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogPrefectureEditBinding

class PrefectureEditDialog : AbstractListModelDialog<DialogPrefectureEditBinding>(), NBRetryUIDelegate by NBRetryUIEntity() {
    /**
     * Lazy because Origin reads the fragment arguments when it is built; building it during
     * construction would run before show sets the arguments.
     */
    private val exModel by lazy { ExModel(Origin()) }

    override val fullScreenEnabled: Boolean = true
    override val recyclerView: RecyclerView
        get() = binding.recyclerview

    /**
     * Receives the same conditions object that the toggles have been editing.
     */
    var onSearch: (SalonSearchConditions) -> Unit = {}

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(NarrowByPrefecture::class.java, NarrowByPrefectureHolder.Companion)
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    override fun generateViewBinding(inflater: LayoutInflater): DialogPrefectureEditBinding {
        val binding = DialogPrefectureEditBinding.inflate(inflater)
        // Bound at inflation so that the showRetry and hideRetry calls in reload have a view to
        // act on.
        initRetryView(binding.includeButtonRetry)
        return binding
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Retry runs the whole fetch again.
        addRetryClickListener {
            exModel.originModel.reload()
        }

        binding.toolBar.setNavigationOnClickListener {
            dismiss()
        }
        // The observer then sums all prefectures again, because nothing is selected.
        binding.btnClear.setOnClickListener {
            exModel.originModel.conditions.prefectureIds.clear()
            exModel.originModel.notifyUpdate()
        }
        binding.btnEdit.setOnClickListener {
            onSearch(exModel.originModel.conditions)
            dismiss()
        }

        // Shows the job count of the selected prefectures, or of all prefectures when none is selected
        exModel.originModel.registerObserver(AbstractObserver(this) {
            // Example: if the selected prefectures have 5 and 7 posts the sum is 12; with no
            // selection, every prefecture is summed. Before the first load, firstOrNull is null
            // and the text is left unchanged.
            exModel.originModel
                    .firstOrNull()
                    ?.prefectures
                    ?.filter {
                        exModel.originModel.conditions.prefectureIds.keys.contains(it.prefecture.id)
                    }
                    ?.let { filtered ->
                        filtered.ifEmpty { exModel.originModel.first()!!.prefectures }
                    }
                    ?.sumBy { it.jobPostCount }
                    ?.let { sum ->
                        binding.textMessage.text = SpannableStringBuilder("条件に一致する求人情報は${sum}件です").apply {
                            // Bolds only the digits, from the end of the fixed prefix to the
                            // prefix length plus the digit count, so a sum of 12 bolds two
                            // characters.
                            setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    "条件に一致する求人情報は".length,
                                    "条件に一致する求人情報は".length + sum.toString().length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
        })

        // Registered before this first load so that the first response already updates the
        // message.
        exModel.originModel.reload()
    }

    companion object {
        private const val EXTRA_CONDITIONS = "salon_conditions"

        /**
         * The conditions go into the arguments before the dialog is shown, because Origin reads
         * them from there. The instance is returned so the caller can set onSearch.
         */
        fun show(conditions: SalonSearchConditions, parent: DialogParent): PrefectureEditDialog {
            with(PrefectureEditDialog()) {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_CONDITIONS, conditions)
                }
                NBDialog.show(this, parent)
                return this
            }
        }
    }

    /**
     * Each OriginItem becomes one NarrowByPrefecture row holding a toggle item for every
     * prefecture record.
     */
    inner class ExModel(val originModel: Origin) : ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible) {
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            adder.add(NarrowByPrefecture(originItem.prefectures.map { prefecture ->
                object : PrefectureItem(prefecture) {
                    // Selection is keyed by prefecture id, and the name is stored as the value.
                    override fun contains() = originModel.conditions.prefectureIds.containsKey(value.prefecture.id)
                    override fun toggle() {
                        if (contains())
                            originModel.conditions.prefectureIds.remove(value.prefecture.id)
                        else
                            originModel.conditions.prefectureIds[value.prefecture.id] = value.prefecture.name
                        // Notifying after each toggle recomputes the count message.
                        originModel.notifyUpdate()
                    }
                }
            }))
        }
    }

    inner class Origin : ListModel<OriginItem>() {
        /**
         * Throws if the arguments lack the conditions, so Origin must only be created after show
         * has run.
         */
        val conditions = safeArguments.getSerialize(EXTRA_CONDITIONS, SalonSearchConditions::class.java)
                ?: throw AssertionError("illegal operation.")

        fun reload() {
            hideRetry()

            SalonSearchGetJobAvailablePrefectures.api
                    .call(SalonSearchGetJobAvailablePrefectures.Request())
                    .success { response ->
                        synchronized(this) {
                            clear()
                            response.data
                                    .let { OriginItem(it) }
                                    .let { add(it) }
                            notifyUpdate()
                        }
                    }
                    .error {
                        // On error the retry view is shown, and any previously loaded item stays.
                        showRetry()
                    }
        }
    }

    inner class OriginItem(val prefectures: List<ServicesSalonsJobsJobAvailablePrefectureRecord>) : Observable()
}
