/*
 * When the bookmark request finishes, both binders' update functions run again with the same salon
 * model, refreshing the bookmark button and the count text together.
 */
package jp.pelvofen.app.view.salon

import android.widget.TextView
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.view.common.ViewBinder

class SalonBookmarkCallback(holder: SalonBasicHolder, private val buttonBinder: ViewBinder<SalonBookmarkButton, NBSalon>, private val model: NBSalon, private val countBinder: ViewBinder<TextView, NBSalon>) : ResultCallback<Salon>(holder) {
    override fun finish() {
        buttonBinder.updatable.invoke(model)
        countBinder.updatable.invoke(model)
    }
}
