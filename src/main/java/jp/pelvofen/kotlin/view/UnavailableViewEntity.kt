/*
 * Binds the overlay views from an inflated layout through annotation injection.
 * initUnavailableView must run before any delegate method, because the lateinit fields are unset
 * until then.
 */
package jp.pelvofen.kotlin.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBKnife

class UnavailableViewEntity : UnavailableViewDelegate {

    @ById(R.id.layout_unavailable)
    override lateinit var layoutUnavailable: View

    @ById(R.id.img_icon)
    override lateinit var imgIcon: ImageView

    @ById(R.id.txt_unavailable_message)
    override lateinit var txtUnavailableMessage:TextView

    override fun initUnavailableView(v: View) {
        // Fills the @ById fields from v's hierarchy. This must come before the next line, which
        // reads layoutUnavailable.
        NBKnife.inject(v, this)
        // Swallow all touches so views underneath the overlay are not reachable
        layoutUnavailable.setOnTouchListener { _, _ -> true }
    }

}
