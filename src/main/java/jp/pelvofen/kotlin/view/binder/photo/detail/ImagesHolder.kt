/*
 * Binds a design-detail row that shows a square, swipeable image gallery with arrow buttons, a
 * price label and an optional promotion link. The init block registers per-view binders that run
 * against an ImageItems model. notifyItemChanged then refills the shared designImageSwiping list
 * from the photo's images and reloads the lazily built swiping holder with it. The fragment's
 * autoAddToAlbumModel flag is set on bind and cleared in onDestroy.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.api.design.IssuePromotionAdUrl
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.DesignDetailImageItem
import jp.pelvofen.kotlin.model.DesignDetailImageSwiping
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.ImageSwiping
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.ImageSwipingHolder
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.InfiniteRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class ImagesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<ImageItems, DesignDetailFragment<*>>(inflater.inflate(R.layout.row_design_detail_v2_images, viewGroup, false)) {

    /**
     * Built on first use, either by an arrow click or by the reload in notifyItemChanged.
     */
    private val imageSwipingHolder: ImageSwipingHolder by lazy {
        InfiniteRecyclerImageSwipingHolder(itemView, parent)
    }

    val designImageSwiping: DesignDetailImageSwiping = DesignDetailImageSwiping()

    init {
        put<View>(R.id.layout_photo) {
            view.layoutParams.width = windowWidth
            // Height copies the window-wide width, so the photo area is square.
            view.layoutParams.height = view.layoutParams.width
        }

        put<View>(R.id.btn_arrow_left) { model ->
            setVisible(model.photo.images.size > 1)
            view.setOnClickListener { imageSwipingHolder.scrollLeft() }
        }

        put<View>(R.id.btn_arrow_right) { model ->
            setVisible(model.photo.images.size > 1)
            view.setOnClickListener { imageSwipingHolder.scrollRight() }
        }

        put<TextView>(R.id.txt_price) { model ->
            setVisible(model.photo.price > 0)
            ViewUtil.getDrawable(R.drawable.bg_photo_timeline_price)?.also {
                // Alpha 180 out of 255 makes the price background partly transparent; if no
                // drawable is returned, the background stays as it was.
                it.alpha = 180
                view.background = it
            }
            // A price of 12000 renders as "¥12,000" through the grouping flag.
            view.text = String.format("¥%,d", model.photo.price)
        }

        // Promotion badge
        put<View>(R.id.img_pr) { model ->
            setVisible(model.photo.adInfo != null)
        }

        // Promotion text
        put<TextView>(R.id.text_pr) { model ->
            model.photo.adInfo?.let { adInfo ->
                setVisible(true)
                view.text = adInfo.text
                view.setOnClickListener {
                    // Asks for the promotion URL and opens it on success; on failure it opens
                    // adInfo.fallbackUrl instead.
                    IssuePromotionAdUrl(adInfo.id).setHeartbeatSensible(parent).success {
                        HomeActivity.postScheme(parent.safeActivity, it)
                    }.failure {
                        HomeActivity.postScheme(parent.safeActivity, adInfo.fallbackUrl)
                    }.execute()
                }
            } ?: setVisible(false)
        }
    }

    override fun notifyItemChanged(model: ImageItems) {
        super.notifyItemChanged(model)

        // Cleared first so that rebinding the same row does not append duplicate images.
        designImageSwiping.clear()

        model.photo.images.forEach {
            // Each image becomes one item carrying the parent photo, its own video URL and the
            // 1280-width size.
            designImageSwiping.add(DesignDetailImageItem(photo = model.photo, videoUrl = it.videoUrl, imageItem = ImageSwipeItem(nbImage = it, px = NBImage.Size._1280.width)))
        }

        // The cast holds because the list was filled only with DesignDetailImageItem just above.
        imageSwipingHolder.reload(designImageSwiping) { (it as DesignDetailImageItem).imageItem }
        designImageSwiping.notifyUpdate()

        parent.autoAddToAlbumModel.designImageHolderDisplayed = true
    }

    override fun onDestroy() {
        super.onDestroy()

        parent.autoAddToAlbumModel.designImageHolderDisplayed = false
    }

    /**
     * インフィニットスクロール型
     */
    private inner class InfiniteRecyclerImageSwipingHolder(itemView: View, parent: DesignDetailFragment<*>) : ImageSwipingHolder(itemView, parent) {
        /**
         * Builds an infinite adapter over designImageSwiping that maps DesignDetailImageItem to
         * ImageHolder; each created ImageHolder receives the list model, and other holder types
         * are skipped by the safe cast.
         */
        override fun getAdapter(listModel: ImageSwiping): RecyclerView.Adapter<*> {
            return object : InfiniteRecyclerAdapter<Any>(RecyclerItemHolderGenerator(parent.layoutInflater, { parent }).apply {
                register(DesignDetailImageItem::class.java, ImageHolder)
            }, designImageSwiping) {
                override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                    (holder.holder as? ImageHolder)?.setImageSwiping(listModel)
                }
            }
        }
    }

    /**
     * Lets adapters create this holder through the HolderFactory interface.
     */
    companion object : HolderFactory<ImagesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImagesHolder {
            return ImagesHolder(viewGroup, inflater)
        }
    }
}
