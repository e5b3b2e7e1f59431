/*
 * Model for the top shortcut row, holding the salon search conditions it was built with.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.salon.search.SalonSearchConditions

class SalonSearchTopShortcutItem(val conditions: SalonSearchConditions)
