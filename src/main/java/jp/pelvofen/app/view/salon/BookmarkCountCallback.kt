/*
 * When the result callback finishes, re-runs the bookmark-count text binder against the
 * PrioritizedSalon held since construction.
 */
package jp.pelvofen.app.view.salon

import androidx.appcompat.widget.AppCompatTextView

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.timeline.PrioritizedSalon
import jp.pelvofen.app.view.common.ViewBinder

class BookmarkCountCallback(
    holder: PrioritizedSalonHolder,
    private val txtBookmarkCount: ViewBinder<AppCompatTextView, PrioritizedSalon>,
    private val model: PrioritizedSalon
) : ResultCallback<Salon>(holder) {

    override fun finish() {
        // The Salon result is not passed here, so the binder reads only from the captured row
        // model.
        txtBookmarkCount.updatable(model)
    }
}
