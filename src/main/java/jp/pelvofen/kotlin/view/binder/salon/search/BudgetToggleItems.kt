/*
 * Groups budget toggle items under the 予算 heading; removeAt only forwards to ToggleItems.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

class BudgetToggleItems : ToggleItems<BudgetToggleItem>("予算") {
    override fun removeAt(location: Int) = super.removeAt(location)
}
