/*
 * Builds the salon search conditions dialog as a list of condition sections, and shows how many
 * salons currently match. show passes the conditions and an optional Focus in the arguments. Model
 * then lays out the sections and records the row where each focusable section starts. After a
 * result arrives, the list scrolls to the section named by the Focus. Each reload sends the
 * conditions to SalonSearchIds, stores the returned ids in conditions.salonIds, and refreshes the
 * count text and the search button.
 */
package jp.pelvofen.app.fragment.dialog

import androidx.fragment.app.DialogFragment

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.Either
import jp.pelvofen.app.api.generated.SalonSearchIds
import jp.pelvofen.app.api.generated.ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ToggleItemsHolder
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.search.BudgetToggleItem
import jp.pelvofen.app.view.salon.search.BudgetToggleItems
import jp.pelvofen.app.view.salon.search.ExperienceItem
import jp.pelvofen.app.view.salon.search.ExperienceToggleItems
import jp.pelvofen.app.view.salon.search.FeatureToggleItem
import jp.pelvofen.app.view.salon.search.FeatureToggleItems
import jp.pelvofen.app.view.salon.search.GelToggleItem
import jp.pelvofen.app.view.salon.search.GelToggleItems
import jp.pelvofen.app.view.salon.search.Header
import jp.pelvofen.app.view.salon.search.MenuToggleItem
import jp.pelvofen.app.view.salon.search.MenuToggleItems
import jp.pelvofen.app.view.salon.search.OtherSection
import jp.pelvofen.app.view.salon.search.PaymentMethodItems
import jp.pelvofen.app.view.salon.search.PaymentMethodToggleItem
import jp.pelvofen.app.view.salon.search.Refinement
import jp.pelvofen.app.view.salon.search.RefinementHolder
import jp.pelvofen.app.view.salon.search.SpecialtyItem
import jp.pelvofen.app.view.salon.search.SpecialtyToggleItems

class SalonSearchConditionsDialog : SearchConditionsForRelatedToSalonDialog<SalonSearchConditions>() {
  companion object {
    private const val EXTRA_FOCUS = "focus"

    @JvmStatic
    fun show(conditions: SalonSearchConditions, focus: Focus? = null, parent: DialogParent)
        : SalonSearchConditionsDialog {
      // The display event is sent before the dialog exists, so it fires even if showing the dialog
      // fails later.
      FirebaseManager.Event.DisplaySalonSearchForm.send()
      return SalonSearchConditionsDialog().apply {
        arguments = SearchConditionsForRelatedToSalonDialog.arguments(SalonSearchConditions(conditions))
            .apply { putSerializable(EXTRA_FOCUS, focus) }
        NBDialog.show(this, parent)
      }
    }
  }

  /**
   * lazy keeps one Model for the dialog's lifetime, so the toggle groups and their selections
   * persist across reloads.
   */
  override val model by lazy { Model() }
  override val onSearchEvent = FirebaseManager.Event.ActionTapSalonSearchSubmit
  override val onClearEvent = FirebaseManager.Event.ActionTapSalonSearchClear
  override val onAreaScreenEvent = FirebaseManager.Event.ActionTapSalonSearchArea
  override val onAreaClearEvent = FirebaseManager.Event.ActionTapSalonSearchAreaClear
  override val onDatetimeClickEvent = FirebaseManager.Event.ActionTapSearchSalonTopDatetime

  enum class Focus { Menu, Budget, PaymentMethod, Feature, Gel, Refinement, Experience }

  inner class Model : ExModel() {
    private val menuToggleItems = MenuToggleItems()
    private val featureToggleItems = FeatureToggleItems()
    private val budgetToggleItems = BudgetToggleItems()
    private val paymentMethodItems = PaymentMethodItems()
    private val gelToggleItems = GelToggleItems()
    private val experienceToggleItems = ExperienceToggleItems()
    private val specialtyToggleItems = SpecialtyToggleItems()
    private val refinement by lazy { Refinement(conditions) }
    /**
     * Maps each Focus to the value of size taken just before that section is added. A focus with
     * no entry falls back to position 0.
     */
    private val firstScrollPositionMap = mutableMapOf<Focus, Int>()

    fun scrollFirstPosition() {
      val focus = safeArguments.getSerializable(EXTRA_FOCUS) as? Focus ?: return
      val position = firstScrollPositionMap[focus] ?: 0
      // Waits for a layout pass so the adapter positions exist. It jumps there first, then
      // smooth-scrolls by the holder's top so the section sits at the top edge. If no holder is
      // bound after 50 ms, the jump is the only scroll.
      ViewUtil.addOnGlobalLayoutListener(recyclerView, this@SalonSearchConditionsDialog) {
        recyclerView.scrollToPosition(position)
        postDelay(50) {
          (recyclerView.findViewHolderForAdapterPosition(position) as? AbstractRecyclerItemHolder<*, *>)
              ?.run { recyclerView.smoothScrollBy(0, itemView.top) }
        }
      }
    }

    override fun onReload() {
      SalonSearchIds.api
          .call(Intermediary.ForSalon.Request(SalonSearchIds, conditions), cancelable = this)
          .setHeartbeatSensible(this@SalonSearchConditionsDialog)
          .success {
            // Replaces the stored ids rather than merging them, so only the latest response
            // decides the count.
            conditions.salonIds.clear()
            conditions.salonIds.addAll(it.data)
          }
          .finished {
            // For example, 3 returned ids produce the count text with 3. Empty conditions show the
            // all-salons message instead.
            with(binding) {
              txtCount.text =
                  if (conditions.isEmpty()) "条件に一致するサロンは全件です"
                  else String.format("条件に一致するサロンは %d件です", conditions.salonIds.size)
              // The search button is enabled only when the conditions are non-empty, and its label
              // changes to match.
              btnSearch.apply(!conditions.isEmpty())
              btnSearch.text = if (conditions.isEmpty()) "条件を入力してください" else "この条件で検索する\uD83D\uDD0D"
              progress.hide()
            }
            // Notifies the origin model after the count and button are updated, so observers see
            // the refreshed state.
            originModel.notifyUpdate()
          }
    }

    /**
     * Registers all eight groups so that a toggle inside any of them reaches the model as a
     * change.
     */
    override fun onRegisterChildObserver(adder: (Observable) -> Unit) {
      adder(menuToggleItems)
      adder(featureToggleItems)
      adder(budgetToggleItems)
      adder(paymentMethodItems)
      adder(gelToggleItems)
      adder(experienceToggleItems)
      adder(specialtyToggleItems)
      adder(refinement)
    }

    override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
      // Each toggle group below is filled only while empty. Later expansions reuse the same
      // objects instead of adding duplicates, which keeps the user's selections.
      adder.add(Header(conditions))
      adder.add(Underline())
      adder.add(OtherSection("こだわり条件", R.drawable.ic_active_menu_icon_salon_bookmark))
      firstScrollPositionMap[Focus.Menu] = size
      if (menuToggleItems.isEmpty()) menuToggleItems
          .addAll(originItem.v.menuCategories.map { MenuToggleItem(it, conditions, FirebaseManager.Event.ActionTapSalonSearchTagMenu) })
      adder.add(menuToggleItems)
      firstScrollPositionMap[Focus.Budget] = size
      if (budgetToggleItems.isEmpty()) budgetToggleItems
          .addAll(originItem.v.budgets.map { BudgetToggleItem(it, conditions, FirebaseManager.Event.ActionTapSalonSearchTagBudget) })
      adder.add(budgetToggleItems)
      firstScrollPositionMap[Focus.PaymentMethod] = size
      if (paymentMethodItems.isEmpty()) {
        // CASH and CARD always come first as Type1 entries, followed by the server's payment
        // methods as Type2.
        paymentMethodItems.addAll(
            listOf(
                PaymentMethodToggleItem(Either.Type1(ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.CASH), conditions, FirebaseManager.Event.ActionTapSearchSalonTagPayment),
                PaymentMethodToggleItem(Either.Type1(ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.CARD), conditions, FirebaseManager.Event.ActionTapSearchSalonTagPayment)
            )
        )
        paymentMethodItems.addAll(originItem.v.paymentMethods.map { PaymentMethodToggleItem(Either.Type2(it), conditions, FirebaseManager.Event.ActionTapSearchSalonTagPayment) })
      }
      adder.add(paymentMethodItems)
      firstScrollPositionMap[Focus.Feature] = size
      if (featureToggleItems.isEmpty()) featureToggleItems
          .addAll(originItem.v.features.map {
            FeatureToggleItem(
                it,
                conditions,
                FirebaseManager.Event.ActionTapSalonSearchTagFeature
            )
          })
      adder.add(featureToggleItems)
      firstScrollPositionMap[Focus.Gel] = size
      if (gelToggleItems.isEmpty()) gelToggleItems
          .addAll(originItem.v.gels.map { GelToggleItem(it, conditions, FirebaseManager.Event.ActionTapSalonSearchTagGel) })
      adder.add(gelToggleItems)
      // Refinement has no fill step because the lazy instance is built once from the conditions.
      firstScrollPositionMap[Focus.Refinement] = size
      adder.add(refinement)
      adder.add(Underline())
      // Recorded before the section header is added, so focusing Experience lands on the header
      // row.
      firstScrollPositionMap[Focus.Experience] = size
      if (experienceToggleItems.isEmpty()) {
        // Each item holds the experiences sorted by id from its own position onward
        originItem.v
            .experiences
            .sortedBy { it.id }
            .run { forEachIndexed { index, _ -> experienceToggleItems.add(ExperienceItem(drop(index), conditions, FirebaseManager.Event.ActionTapSalonSearchTagExperience)) } }
      }
      adder.add(OtherSection(
          "ネイリストの特徴",
          R.drawable.ic_active_menu_icon_recruit)
      )
      adder.add(experienceToggleItems)
      // Specialties get no Focus entry, so show cannot target them.
      if (specialtyToggleItems.isEmpty()) specialtyToggleItems
          .addAll(originItem.v.specialties.map {
            SpecialtyItem(
                it,
                conditions,
                FirebaseManager.Event.ActionTapSalonSearchTagSpecialty
            )
          })
      adder.add(specialtyToggleItems)
      // The free word item is added last and is not a focus target.
      adder.add(freeWord)
    }

  }

  override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
    // All seven toggle groups share ToggleItemsHolder, while Refinement uses its own holder. Each
    // group is registered by its concrete class, so a new group needs its own line here.
    manager.register(MenuToggleItems::class.java, ToggleItemsHolder.Companion)
    manager.register(FeatureToggleItems::class.java, ToggleItemsHolder.Companion)
    manager.register(BudgetToggleItems::class.java, ToggleItemsHolder.Companion)
    manager.register(PaymentMethodItems::class.java, ToggleItemsHolder.Companion)
    manager.register(GelToggleItems::class.java, ToggleItemsHolder.Companion)
    manager.register(ExperienceToggleItems::class.java, ToggleItemsHolder.Companion)
    manager.register(SpecialtyToggleItems::class.java, ToggleItemsHolder.Companion)
    manager.register(Refinement::class.java, RefinementHolder.Companion)
    // The base class's holders are registered after these.
    super.registerViewHolder(manager)
  }

  override fun onSuccessResultCallback(response: Any) {
    // The response is ignored here. Posting defers the scroll until after the current message has
    // been handled.
    post {
      model.scrollFirstPosition()
    }
  }

}
