/*
 * Binds an S3ImageNode to an image row by sizing the view to the image's width, capped at the
 * holder's windowWidth, and requesting an image URL built for that same width. Each update picks
 * the width, calls view.set and then the expandedImageView hook, which subclasses may override.
 * overrideLayoutParams lets a subclass keep its own layout width. A click either follows the
 * node's link or opens a zoom dialog at the 1280 size, and notifyItemChanged adds a ripple
 * foreground only for linked nodes.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ZoomImageDialog
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.artilcles.node.S3ImageNode
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setSafeForeground
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.view.WrapContentDraweeView

open class S3ImageHolder(itemView: View) : NodeHolder<S3ImageNode>(itemView) {

    /**
     * When true, the chosen width still drives the image URL, but the view's layout width is left
     * as the layout or subclass set it.
     */
    var overrideLayoutParams = false

    private val imageBinder : ViewBinder<WrapContentDraweeView, S3ImageNode> =
            Binder<WrapContentDraweeView, S3ImageNode>(R.id.img_s3)
            .update {
                reload(it) { node ->
                    // Images wider than the window are shown at window width
                    val w = if (node.image.width > this@S3ImageHolder.windowWidth) {
                        if(!overrideLayoutParams){
                            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        this@S3ImageHolder.windowWidth
                    }
                    else {
                        if(!overrideLayoutParams){
                            view.layoutParams.width = node.image.width
                        }
                        node.image.width
                    }
                    view.set(it.image, w, this@S3ImageHolder, { s3Image -> s3Image.get_w_Url(w = w) })
                    // Runs last, after view.set, so an override sees the view already sized and
                    // loading.
                    this@S3ImageHolder.expandedImageView(it)
                }
            }

    init {
        put(imageBinder)
    }

    val imageView : WrapContentDraweeView
        get() = imageBinder.view

    constructor(viewGroup: ViewGroup?, inflater: LayoutInflater) : this(inflater.inflate(R.layout.row_article_s3image, viewGroup, false))

    override fun notifyItemChanged(model: S3ImageNode) {
        super.notifyItemChanged(model)
        // Passing null for unlinked nodes keeps a ripple set for an earlier linked node from
        // staying on this item view.
        itemView.setSafeForeground(if(model.linkEnabled) ViewUtil.getDrawable(R.drawable.ripple) else null)
    }

    override fun onHolderClick(model: S3ImageNode) {
        if (model.linkEnabled) model.href(parent)
        else ZoomImageDialog.show(model.image.get_w_Url(NBImage.Size._1280), parent)
    }

    protected open fun expandedImageView(node: S3ImageNode) {
    }

    override val retryViewEnabled: Boolean
        get() = true

    companion object : HolderFactory<S3ImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): S3ImageHolder = S3ImageHolder(viewGroup, inflater)
    }
}
