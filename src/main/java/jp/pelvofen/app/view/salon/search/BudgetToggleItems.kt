/*
 * Groups budget toggle items under the heading "予算".
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.ToggleItems

class BudgetToggleItems : ToggleItems<BudgetToggleItem>("予算")
