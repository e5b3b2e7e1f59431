/*
 * Base for a full-screen dialog that shows salon search conditions in a recycler list and passes
 * the edited conditions to `onSearch`. The conditions object comes serialized in the arguments
 * bundle and is changed in place by the rows, by a free-word keyword and by a reset. `OriginModel`
 * fetches the search-condition master record, and the subclass-defined `ExModel` builds rows from
 * it, reloading whenever the free word or a subclass child observable changes. The clear and
 * search buttons do nothing while the progress view is visible.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSearchConditionMasterRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.search.master.SearchConditionMaster
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.search.FreeWord
import jp.pelvofen.app.view.salon.search.FreeWordHolder
import jp.pelvofen.app.view.salon.search.Header
import jp.pelvofen.app.view.salon.search.HeaderHolder
import jp.pelvofen.app.view.salon.search.OtherSection
import jp.pelvofen.app.view.salon.search.OtherSectionHolder
import jp.pelvofen.databinding.DialogSalonSearchConditionsBinding

abstract class SearchConditionsForRelatedToSalonDialog<T : CommonConditionsToSalons> :
    AbstractListModelDialog<DialogSalonSearchConditionsBinding>() {

    /**
     * Read lazily with an unchecked cast, so the arguments must have been built with `arguments()`
     * using a matching `T`; this single instance is the one that rows, `reset` and `onSearch` all
     * share.
     */
    val conditions: T by lazy { safeArguments.getSerializable(EXTRA_CONDITIONS) as T }
    protected val originModel by lazy { OriginModel() }

    var onSearch: (T) -> Unit = {}
    /**
     * The renamed JVM name keeps this method from clashing with the `setOnSearch` setter generated
     * for the `onSearch` property.
     */
    @JvmName("assignOnSearch")
    fun setOnSearch(value: (T) -> Unit) { onSearch = value }

    abstract val model : ExModel
    protected abstract val onSearchEvent : FirebaseManager.Event
    protected abstract val onClearEvent : FirebaseManager.Event
    abstract val onAreaScreenEvent : FirebaseManager.Event
    abstract val onAreaClearEvent : FirebaseManager.Event
    abstract val onDatetimeClickEvent : FirebaseManager.Event

    override val fullScreenEnabled: Boolean
        get() = true

    /**
     * Final so every subclass's adapter reads its rows from `model`.
     */
    final override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator,model)
    }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(Header::class.java, HeaderHolder)
        manager.register(OtherSection::class.java, OtherSectionHolder)
        manager.register(Underline::class.java, UnderlineHolder)
        manager.register(FreeWord::class.java, FreeWordHolder)
    }

    override val animationEnabled: Boolean
        get() = true

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        register(model)

        // Hooks `childObserver` onto the free word and the subclass's observables, so any change
        // to them triggers `model.reload()`.
        model.registerChildObserver()

        binding.btnClear.setOnClickListener {
            // A load is still in progress, so the tap is ignored.
            if (!searchEnabled) return@setOnClickListener
            ConfirmationDialog.show(
                message = "条件をすべて削除しますか？",
                negativeText = "キャンセル",
                positiveText = "削除する",
                parent = this@SearchConditionsForRelatedToSalonDialog
            ).setPositiveCallback {
                onClearEvent.send()
                // Resets every condition and then reloads the list.
                model.reset()
            }
        }
        binding.btnSearch.setOnClickListener {
            if (!searchEnabled) return@setOnClickListener
            // Picks up a keyword still typed in the free-word row at the end of the list
            ((recyclerView.findViewHolderForAdapterPosition(model.size - 1) as? AbstractRecyclerItemHolder<*, *>)
                ?.holder as? FreeWordHolder)?.binding?.run {
                // Only non-empty text is added; if the last row is not a bound `FreeWordHolder`,
                // for example because it is scrolled off, nothing is picked up.
                editKeyword.text?.run {
                    val keyword = this.toString()
                    if (keyword.isNotEmpty()) {
                        FreeWord(conditions).add(keyword)
                    }
                }
            }
            // The event is sent first, then the caller gets the same mutated `conditions`, then
            // the dialog closes without waiting for state to be saved.
            onSearchEvent.send()
            onSearch(conditions)
            dismissAllowingStateLoss()
        }

        // Fetches the master record; on success the list is refreshed through `model`, and on
        // failure the failure handler runs.
        originModel.reload(object : AbstractCallback(this@SearchConditionsForRelatedToSalonDialog){
            override fun success() {
                onSuccessResultCallback(model)
            }

            override fun failure() {
                onFailureResultCallback()
            }
        })

        // Runs alongside the master fetch above; it shows the progress view until the subclass's
        // loading finishes.
        model.reload()

        binding.toolBar.setNavigationOnClickListener { dismiss() }
    }

    override fun onBeforeDestroyView() {
        // Observers are dropped before the base view teardown, so no reload is triggered into a
        // view that is going away.
        model.unregisterAllObserver()
        super.onBeforeDestroyView()
    }

    override fun onAfterDestroyView() {
        super.onAfterDestroyView()
        originModel.unregisterAll()
        model.unregisterAll()
    }

    private val searchEnabled : Boolean
        get() = binding.progress.visibility == View.GONE

    companion object {
        const val EXTRA_CONDITIONS = "conditions"
        @JvmStatic fun arguments(conditions: CommonConditionsToSalons): Bundle {
            return Bundle().apply { putSerializable(EXTRA_CONDITIONS,conditions) }
        }
    }

    /**
     * Wraps the master record so it can be an element of a `ListModel`.
     */
    inner class OriginItem(val v: ServicesSalonsSearchMasterSearchConditionMasterRecord) : Observable()

    protected inner class OriginModel : ListModel<OriginItem>(), RequestCancelable by RequestCancelEntity() {

        init {
            register(SearchConditionMaster.instance())
        }

        fun reload(callback: AbstractCallback? = null) {
            SearchConditionMaster.instance().get(object : ResultCallback<ServicesSalonsSearchMasterSearchConditionMasterRecord>(this@SearchConditionsForRelatedToSalonDialog){
                override fun success(response: ServicesSalonsSearchMasterSearchConditionMasterRecord) {
                    // Clearing, adding and notifying happen under the model's lock, so the list
                    // goes straight from old to new content and holds a single item afterwards.
                    synchronized(this@OriginModel) {
                        clear()
                        add(OriginItem(response))
                        notifyUpdate()
                    }
                    // The caller's callback runs only after the list has been updated and the lock
                    // released.
                    callback?.notifySuccess()
                }

                override fun failure() {
                    callback?.notifyFailure()
                }
            })
        }
    }

    /**
     * Rows of mixed types are built from `originModel` (see the `Any` element type); subclasses
     * supply the loading and the observables to watch.
     */
    abstract inner class ExModel : ExpandedListModel<Any,OriginItem>(
        originModel,
        handlerToAudible
    ), RequestCancelable by RequestCancelEntity() {

        /**
         * Shared observer that reloads the whole list whenever a watched observable changes.
         */
        private val childObserver = AbstractObserver(this@SearchConditionsForRelatedToSalonDialog) {
            reload()
        }

        protected val freeWord by lazy { FreeWord(conditions) }

        init {
            register(originModel)
        }

        fun registerChildObserver() {
            freeWord.registerObserver(childObserver)
            onRegisterChildObserver { it.registerObserver(childObserver) }
        }

        fun reload() {
            binding.progress.show()
            // `onCancel` is called before `onReload`, so each reload begins from a fresh request.
            onCancel()
            onReload()
        }

        fun reset() {
            conditions.allReset()
            reload()
        }

        override fun unregisterAllObserver() {
            // Also drops observers on `originModel`, which this model holds on to.
            originModel.unregisterAllObserver()
            super.unregisterAllObserver()
        }

        protected abstract fun onReload()
        protected abstract fun onRegisterChildObserver(adder : (Observable) -> Unit)

    }

    /**
     * Inflated with no parent; the dialog attaches the root view itself.
     */
    override fun generateViewBinding(inflater: LayoutInflater): DialogSalonSearchConditionsBinding =
        DialogSalonSearchConditionsBinding.inflate(inflater, null, false)

}
