/*
 * Wraps a City as a PrefectureItem whose title is the city name and whose click runs the supplied
 * callback.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import jp.pelvofen.kotlin.model.salon.master.City

class PrefectureCity(
        val value: City,
        onClick: () -> Unit
) : PrefectureItem {
    override val title: String = value.name

    override val onClickListener: () -> Unit = onClick
}
