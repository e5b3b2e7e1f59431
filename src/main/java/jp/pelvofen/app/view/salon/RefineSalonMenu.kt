/*
 * Holds the category-filter state for a salon's menu list. The constructor keeps the menus that
 * pass the display and practitioner checks, maps each one to its categories, fixes the sorted
 * category list and starts with every kept menu visible. refine toggles one category id,
 * recomputes the visible menu ids as the menus that carry any selected category, and notifies
 * observers. displayable then answers per menu, and isOpen is a separate toggle.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecordCategory
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.Intermediary

class RefineSalonMenu(
    menuGroups: List<Intermediary.ForSalon.MenuGroup>,
    booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking,
    onlyMenusThatCanBeSelected: Boolean = false,
    practitionerId: Int? = null,
    isDisplayed: (ServicesRecordsSalonsMenusSalonMenuRecord) -> Boolean = { Intermediary.ForSalon.isDisable(it).not() }
) : Observable() {

    var isOpen: Boolean = false
        private set

    val isDisplayed: (ServicesRecordsSalonsMenusSalonMenuRecord) -> Boolean

    private val allMenuAndCategories: Map<ServicesRecordsSalonsMenusSalonMenuRecord, List<ServicesRecordsSalonsMenusSalonMenuRecordCategory>>
    private val allMenuIds: List<Int>
    private val refineCategoryIds: MutableList<Int> = mutableListOf()
    private val visibleMenuIds: MutableList<Int> = mutableListOf()
    private val displayMenuCategories: List<ServicesRecordsSalonsMenusSalonMenuRecordCategory>

    fun getDisplayMenuCategories(): List<ServicesRecordsSalonsMenusSalonMenuRecordCategory> = displayMenuCategories

    val visibleCount: Int get() = visibleMenuIds.size
    val hasDisplayConditions: Boolean get() = refineCategoryIds.isNotEmpty()

    fun open() = synchronized(this) { isOpen = true }
    fun close() = synchronized(this) { isOpen = false }

    fun toggle() {
        if (isOpen) close() else open()
    }

    fun contains(categoryId: Int): Boolean = refineCategoryIds.contains(categoryId)
    // With no category selected, any menu id counts as displayable, even one that the constructor
    // did not keep.
    fun displayable(menuId: Int): Boolean = when (hasDisplayConditions) {
        true -> visibleMenuIds.contains(menuId)
        else -> true
    }

    fun refine(categoryId: Int) = synchronized(this) {
        when (refineCategoryIds.contains(categoryId)) {
            true -> refineCategoryIds.remove(categoryId)
            else -> refineCategoryIds.add(categoryId)
        }
        visibleMenuIds.clear()
        visibleMenuIds.addAll(
            when (hasDisplayConditions.not()) {
                true -> allMenuIds
                else -> allMenuAndCategories.filter { mc -> refineCategoryIds.any { id -> mc.value.any { it.id == id } } }.map { it.key.id }
            }
        )
        notifyUpdate()
    }

    init {
        this.isDisplayed = isDisplayed
        this.allMenuAndCategories = menuGroups
            .flatMap { g ->
                g.v.items
                    .filter { m ->
                        isDisplayed(m).and(
                            practitionerId.takeIf { it != null && m.practitionerRestricted }
                                ?.let { m.assignablePractitioners.find { it.id == practitionerId } != null }
                                ?: true
                        )
                    }
            }.associateWith { m -> m.categories.map { it }.toList() }
        this.allMenuIds = allMenuAndCategories.keys.map { it.id }
        // flatMap repeats the whole key set once per group, so distinctBy on the category id
        // removes the duplicates.
        var visibleCategories = menuGroups.flatMap { allMenuAndCategories.keys }.flatMap { it.categories }.distinctBy { it.id }
        if (onlyMenusThatCanBeSelected && booking.namingRequired) {
            // When only selectable menus are wanted and booking requires naming, a category is
            // dropped if none of its kept menus passes isShowable.
            visibleCategories = visibleCategories.filterNot { m ->
                allMenuAndCategories
                    .filter { mc -> mc.value.any { it.id == m.id } && Intermediary.ForSalon.isShowable(mc.key) }
                    .isEmpty()
            }
        }
        this.displayMenuCategories = visibleCategories.sortedBy { it.sortPriority }
        visibleMenuIds.addAll(allMenuIds)
    }
}
