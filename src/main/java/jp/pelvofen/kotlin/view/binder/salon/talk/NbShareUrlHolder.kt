/*
 * Binds a shared link in a talk row to a preview card with a title, a description and an optional
 * thumbnail. Binding first runs the base binders and then calls the model's fetch. A successful
 * result fills the three registered binders and sets the row width from maxWidth. A failed fetch
 * hides the whole row. Tapping the row passes the model's URL to HomeActivity.postScheme.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.talk.NBShareUrl
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.view.WrapContentDraweeView
import jp.pelvofen.kotlin.api.NBUrlMetadata

class NbShareUrlHolder(inflater: LayoutInflater)
    : AbstractHolder<NBShareUrl, AbstractFragment>(inflater.inflate(R.layout.row_message_share_url, null, false)) {

    private val imgBinder = Binder<WrapContentDraweeView>(R.id.img_thumbnail)
    private val titleBinder = Binder<TextView>(R.id.txt_title)
    private val description = Binder<TextView>(R.id.txt_description)
    /**
     * Stays 0 until setMaxWidth is called, and a successful fetch copies it into the row width. If
     * the setter is never called, the card is given a width of 0.
     */
    private var maxWidth = 0
    init {
        put(imgBinder)
        put(titleBinder)
        put(description)
    }

    fun setMaxWidth(maxWidth: Int) {
        this.maxWidth = maxWidth
    }

    override fun notifyItemChanged(model: NBShareUrl) {
        super.notifyItemChanged(model)
        model.fetch(object : ResultCallback<NBUrlMetadata>(this) {
            override fun success(response: NBUrlMetadata) {
                // A recycled holder may have been hidden by an earlier failed fetch, so a success
                // has to make the row visible again.
                itemView.visibility = View.VISIBLE
                titleBinder.view.text = response.title
                description.view.text = response.description
                itemView.layoutParams.width = maxWidth
                // An empty imageUrl hides the thumbnail instead of leaving a blank image area.
                if (response.imageUrl.isNotEmpty()) {
                    imgBinder.state = BinderState.Visible
                    imgBinder.view.setImageURI(response.imageUrl)
                } else {
                    imgBinder.state = BinderState.Gone
                }
            }

            // Hides the entire row, so a link without metadata shows nothing.
            override fun failure() {
                itemView.visibility = View.GONE
            }
        })
    }

    override fun onHolderClick(model: NBShareUrl) {
        val activity = parent.safeActivity as Activity
        HomeActivity.postScheme(activity, model.url)
    }
}
