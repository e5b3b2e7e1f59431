/*
 * When the bookmark result callback finishes, the captured Salon is passed back to the
 * bookmark-count text binder's updatable call.
 */
package jp.pelvofen.app.view.salon

import androidx.appcompat.widget.AppCompatTextView

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.view.common.ViewBinder

class SalonSearchResultBookmarkCallback(
    holder: SalonSearchResultItemHolder,
    private val txtBookmarkCount: ViewBinder<AppCompatTextView, Salon>,
    private val model: Salon
) : ResultCallback<Salon>(holder) {

    override fun finish() {
        txtBookmarkCount.updatable(model)
    }
}
