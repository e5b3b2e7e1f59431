/*
 * Model for one shortcut chip: a condition type, the conditions it reflects and a callback that
 * receives the type.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons

class ShortcutItem(
    val title: String,
    val type: Type,
    val conditions: CommonConditionsToSalons,
    val onClick: (Type) -> Unit
): Observable() {

    /**
     * Only ReservableOnly counts as a toggle, which hides the chip's arrow.
     */
    val toggleEnabled = type == Type.ReservableOnly

    enum class Type {
        ReservableOnly,
        Menu,
        Gel,
        Feature,
        Date,
        Experience,
        Certification,
        Specialty
    }

}
