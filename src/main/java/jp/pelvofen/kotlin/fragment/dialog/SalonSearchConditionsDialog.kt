/*
 * Builds a full-screen dialog where the user edits salon search conditions and sees how many
 * salons match before searching. A master list of condition choices is fetched into OriginModel,
 * and Model expands that single response into the rows the RecyclerView shows. Every row works on
 * the same `conditions` object, and edits in any child item trigger a fresh count request. That
 * request updates the count text and the search button. Pressing search adds any typed free word,
 * hands `conditions` to `onSearch` and closes the dialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import java.io.Serializable
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.api.salon.SalonSearchIdsRequest
import jp.pelvofen.kotlin.api.salon.search.GetSearchConditionMaster
import jp.pelvofen.kotlin.api.salon.search.SearchConditionMaster
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.salon.search.BudgetToggleItem
import jp.pelvofen.kotlin.view.binder.salon.search.BudgetToggleItems
import jp.pelvofen.kotlin.view.binder.salon.search.FeatureToggleItem
import jp.pelvofen.kotlin.view.binder.salon.search.FeatureToggleItems
import jp.pelvofen.kotlin.view.binder.salon.search.FreeWord
import jp.pelvofen.kotlin.view.binder.salon.search.FreeWordHolder
import jp.pelvofen.kotlin.view.binder.salon.search.GelToggleItem
import jp.pelvofen.kotlin.view.binder.salon.search.GelToggleItems
import jp.pelvofen.kotlin.view.binder.salon.search.MenuToggleItem
import jp.pelvofen.kotlin.view.binder.salon.search.MenuToggleItems
import jp.pelvofen.kotlin.view.binder.salon.search.Refinement
import jp.pelvofen.kotlin.view.binder.salon.search.RefinementHolder
import jp.pelvofen.kotlin.view.binder.salon.search.SalonSearchHeader
import jp.pelvofen.kotlin.view.binder.salon.search.SalonSearchHeaderHolder
import jp.pelvofen.kotlin.view.binder.salon.search.SalonSearchOtherSection
import jp.pelvofen.kotlin.view.binder.salon.search.SalonSearchOtherSectionHolder
import jp.pelvofen.kotlin.view.binder.salon.search.ToggleItemsHolder
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

/**
 * The base class supplies the RecyclerView, the holder generator and the loading overlay. The
 * fields below set its layout and window behavior.
 */
class SalonSearchConditionsDialog : AbstractListModelDialog() {

    override val layoutResourceId = R.layout.dialog_salon_search_conditions

    override val fullScreenEnabled = true

    override val animationEnabled = true

    @ById(R.id.tool_bar)
    lateinit var toolbar: Toolbar

    /**
     * Read from the arguments on first access, so it must not be touched before the arguments are
     * set in `show`. All rows hold this one instance and change it in place.
     */
    val conditions by lazy {
        safeArguments.getSerializable(EXTRA_CONDITIONS) as SalonSearchConditions
    }

    val originModel = OriginModel()
    val model = Model()

    /**
     * Receives the edited conditions only when the search button is pressed. Closing by other
     * means never calls it.
     */
    var onSearch: (SalonSearchConditions) -> Unit = {}

    @ById(R.id.txt_count)
    lateinit var txtCount: AppCompatTextView

    @ById(R.id.btn_search)
    lateinit var btnSearch: NbButton

    @NBClick(R.id.btn_search)
    fun onClickSearch(v: View) {
        // The free-word row is the last expanded row. With one master response Model holds ten
        // rows, so `lastIndex` is 9. If that row is not laid out, no holder is found and the free
        // word is treated as empty.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(model.lastIndex)
        val editText = ((viewHolder as? AbstractRecyclerItemHolder)?.holder as? FreeWordHolder)?.editBinder

        val freeWord = editText?.view?.text?.toString() ?: ""
        if (freeWord.isNotEmpty()) {
            // A new FreeWord wraps the same `conditions`, so the word is added to the shared
            // object and not to the Model's own FreeWord row.
            FreeWord(conditions).add(freeWord)
        }

        // The callback runs before the dismiss, while `conditions` still holds every edit.
        onSearch(conditions)
        dismissAllowingStateLoss()
    }

    @NBClick(R.id.btn_clear)
    fun onClickClear(v: View) {
        // Conditions are cleared only through the positive button's callback. Cancelling leaves
        // them unchanged.
        ConfirmationDialog
            .show(
                message = "条件をすべて削除しますか？",
                negativeButtonText = "キャンセル",
                positiveButtonText = "削除する",
                parent = this
            )
            .apply { positiveCallback = { model.reset() } }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    /**
     * Maps each row class that Model emits to its view holder. All four toggle groups share
     * ToggleItemsHolder.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        manager.register(SalonSearchHeader::class.java, SalonSearchHeaderHolder.Companion)
        manager.register(
            SalonSearchOtherSection::class.java,
            SalonSearchOtherSectionHolder.Companion
        )
        manager.register(MenuToggleItems::class.java, ToggleItemsHolder.Companion)
        manager.register(FeatureToggleItems::class.java, ToggleItemsHolder.Companion)
        manager.register(BudgetToggleItems::class.java, ToggleItemsHolder.Companion)
        manager.register(GelToggleItems::class.java, ToggleItemsHolder.Companion)
        manager.register(Refinement::class.java, RefinementHolder.Companion)
        manager.register(
            Underline::class.java,
            UnderlineHolder.Companion
        )
        manager.register(FreeWord::class.java, FreeWordHolder.Companion)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Observers go on the child items before either reload, so changes during the first load
        // still reach the count. `model.reload()` also starts the first count request.
        model.registerChildObserver()
        originModel.reload()
        model.reload()

        toolbar.setNavigationOnClickListener { dismiss() }
    }

    override fun onBeforeDestroyView() {
        // Drops observers before the base class tears down the views that the count callback
        // writes to.
        model.unregisterAllObserver()

        super.onBeforeDestroyView()
    }

    companion object {

        private const val EXTRA_CONDITIONS = "conditions"

        @JvmStatic
        fun show(
            conditions: SalonSearchConditions,
            parent: DialogParent
        ): SalonSearchConditionsDialog{
            val dialog = SalonSearchConditionsDialog()
            dialog.arguments = Bundle().apply {
                // The dialog stores the object returned by `clone()` rather than the caller's
                // instance. The caller sees the edits only through `onSearch`.
                putSerializable(EXTRA_CONDITIONS, conditions.clone() as Serializable)
            }
            AbstractDialog.show(dialog, parent)

            return dialog
        }
    }

    /**
     * Holds the fetched condition master, normally as its single item. Model expands that item.
     */
    inner class OriginModel : ListModel<GetSearchConditionMaster.Response>() {

        public override fun removeAt(position: Int): GetSearchConditionMaster.Response {
            return super.removeAt(position)
        }

        fun reload() {
            val callback =
                object : ResultCallback<GetSearchConditionMaster.Response>(this@SalonSearchConditionsDialog) {
                    override fun success(response: GetSearchConditionMaster.Response) {
                        // Clear and add run under one lock, so a repeated fetch replaces the
                        // response instead of adding a second one. Failure handling is left to
                        // ResultCallback.
                        synchronized(this@OriginModel) {
                            clear()
                            add(response)
                            notifyUpdate()
                        }
                    }
                }

            SearchConditionMaster.instance().get(callback)
        }
    }

    /**
     * Rows are built in `addExpandedItems`. The remaining methods keep the match count and the
     * search button up to date.
     */
    inner class Model :
        ExpandedListModel<Any, GetSearchConditionMaster.Response>(originModel, handlerToAudible) {

        /**
         * Stays false while a count request is in flight. Any `reload` call made during that time
         * returns without sending a request.
         */
        private var reloadEnabled = true
        /**
         * These items take `conditions`, so they are created lazily after the arguments exist.
         */
        private val freeWord by lazy { FreeWord(conditions) }

        private val menuToggleItems = MenuToggleItems()

        private val featureToggleItems = FeatureToggleItems()

        private val budgetToggleItems = BudgetToggleItems()

        private val gelToggleItems = GelToggleItems()

        private val refinement by lazy { Refinement(conditions) }

        /**
         * Fired by any change in a toggle group, the refinement or the free word. Each change asks
         * for a new count.
         */
        private val childObserver = AbstractObserver(this@SalonSearchConditionsDialog) {
            reload()
        }

        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            originItem: GetSearchConditionMaster.Response
        ) {

            adder.add(SalonSearchHeader(conditions))
            adder.add(Underline())

            adder.add(SalonSearchOtherSection())

            // 施術方法
            if (menuToggleItems.isEmpty())
                // Each toggle group is filled only while it is empty. Later expansions reuse the
                // same group objects and their observers instead of rebuilding them. A master list
                // with no menu categories stays empty, so that group is mapped again on every
                // expansion.
                menuToggleItems.addAll((originItem.menuCategories.map { MenuToggleItem(it, conditions) }))
            adder.add(menuToggleItems)

            if (featureToggleItems.isEmpty())
                featureToggleItems.addAll(originItem.features.map { FeatureToggleItem(it, conditions) })
            adder.add(featureToggleItems)

            if (budgetToggleItems.isEmpty())
                budgetToggleItems.addAll(originItem.budgets.map { BudgetToggleItem(it, conditions) })
            adder.add(budgetToggleItems)

            if (gelToggleItems.isEmpty())
                gelToggleItems.addAll(originItem.gels.map { GelToggleItem(it, conditions) })
            adder.add(gelToggleItems)

            adder.add(refinement)
            adder.add(Underline())
            adder.add(freeWord)
        }

        fun registerChildObserver() {

            menuToggleItems.registerObserver(childObserver)
            featureToggleItems.registerObserver(childObserver)
            budgetToggleItems.registerObserver(childObserver)
            gelToggleItems.registerObserver(childObserver)
            refinement.registerObserver(childObserver)
            freeWord.registerObserver(childObserver)
        }

        fun reload() {
            // The check and the set happen under one lock, so two concurrent calls cannot both
            // start a request.
            synchronized(this) {
                if (!reloadEnabled) {
                    return
                }
                reloadEnabled = false
            }

            showLoading()

            SalonSearchIdsRequest(conditions)
                .setHeartbeatSensible(this@SalonSearchConditionsDialog)
                .registerNotifyHandler(origin)
                .finish {
                    synchronized(this) {

                        // Allows the next `reload` once this request has finished.
                        reloadEnabled = true
                    }

                    // With no conditions set, the text reports that all salons match. Otherwise it
                    // shows the size of `salonIds`, which the request fills in. For example, 3 ids
                    // give the message with 3.
                    txtCount.text = when {
                        conditions.isEmpty -> "条件に一致するサロンは全件です"
                        else ->
                            String.format(
                                "条件に一致するサロンは %d件です",
                                conditions.salonIds.size
                            )
                    }

                    // Passes whether any condition is set, and the label changes to match. Empty
                    // conditions show a prompt to enter conditions.
                    btnSearch.update(!conditions.isEmpty)
                    btnSearch.text = when {
                        conditions.isEmpty -> "条件を入力してください"
                        else -> "この条件で検索する\uD83D\uDD0D"
                    }

                    hideLoading()
                }
                .execute()
        }

        fun reset() {
            // Clears the shared object in place, so every row that holds it sees the cleared
            // state. `reload` then recounts, unless a request is already running.
            conditions.allReset()
            reload()
        }
    }

}
