/*
 * Binds the photo gallery row of a design detail list. It shows a square image pager with arrow
 * buttons, a price tag and an optional promotion label. Binders registered in init fill each view
 * from an ImageItems model. notifyItemChanged rebuilds the shared designImageSwiping list from the
 * photo's images and reloads the lazily built pager, whose infinite adapter reads that same list.
 * A flag on the parent's album model is set while the row is bound and cleared in onDestroy.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.PhotoIssuePromotionAdUrl
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.DesignDetailImageItem
import jp.pelvofen.app.model.DesignDetailImageSwiping
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ImageSwipingHolder
import jp.pelvofen.app.view.common.InfiniteRecyclerAdapter
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowDesignDetailV2ImagesBinding

class ImagesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<ImageItems, RowDesignDetailV2ImagesBinding, DesignDetailFragment<*>>(RowDesignDetailV2ImagesBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<ImagesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImagesHolder {
            return ImagesHolder(viewGroup, inflater)
        }
    }

    /**
     * Shared between notifyItemChanged, which refills it, and the pager's adapter, which reads
     * from it.
     */
    val designImageSwiping = DesignDetailImageSwiping()

    init {
        register(binding.layoutPhoto) { binder, item ->
            val layout = binder.view
            // Width and height both take windowWidth, so the photo area is a square as wide as the
            // window.
            layout.layoutParams.width = windowWidth
            layout.layoutParams.height = layout.layoutParams.width
        }

        // The arrows show only when there are two or more images; with one image there is nothing
        // to page to.
        register(binding.btnArrowLeft) { binder, item ->
            binder.setVisible(item.photo.images.size > 1)

            binder.view.setOnClickListener {
                imageSwipingHolder.scrollLeft()
            }
        }

        register(binding.btnArrowRight) { binder, item ->
            binder.setVisible(item.photo.images.size > 1)

            binder.view.setOnClickListener {
                imageSwipingHolder.scrollRight()
            }
        }

        register(binding.txtPrice) { binder, item ->
            binder.setVisible(item.photo.price != null)
            // The number is grouped with commas, so 12345 becomes "¥12,345". When price is null
            // the view is hidden.
            binder.view.text = "¥%,d".format(item.photo.price)
        }
                .initializer { binder ->
                    binder.view.editAppearance {
                        editCorner(intArrayOf(2, 20, 20, 2), R.color.light)
                        alpha = 180
                    }
                }

        register(binding.imgPr) { binder, item ->
            binder.setVisible(item.photo.adInfo != null)
        }

        register(binding.textPr) { binder, item ->
            binder.setVisible(item.photo.adInfo != null)
            item.photo.adInfo?.let { ad ->
                binder.view.text = ad.text
                binder.view.setOnClickListener {
                    // Asks the server for the promotion URL by ad id. On success the returned data
                    // is posted as a scheme; on any error the ad's fallbackUrl is posted instead.
                    PhotoIssuePromotionAdUrl.api.call(PhotoIssuePromotionAdUrl.Request(ad.id))
                            .success {
                                HomeActivity.postScheme(parent.safeActivity, it.data)
                            }
                            .error {
                                HomeActivity.postScheme(parent.safeActivity, ad.fallbackUrl)
                            }
                            .setHeartbeatSensible(parent)
                }
            }

        }

    }

    override fun notifyItemChanged(model: ImageItems) {
        super.notifyItemChanged(model)

        // Cleared first so a rebind does not append the new photo's images after the old ones.
        designImageSwiping.clear()
        model.photo.images.forEach {
            // Each entry keeps the photo, the image's video URL (null when the image has no video)
            // and a swipe item at the 1280 width.
            designImageSwiping.add(DesignDetailImageItem(model.photo, it.video?.url, ImageSwipeItem(model.photo.id, it, NBImage.Size._1280.width)))
        }

        // The lambda maps each entry to its imageItem, so the pager receives only the swipe items.
        imageSwipingHolder.reload(designImageSwiping) { source -> source.imageItem }

        designImageSwiping.notifyUpdate()

        // Stays true until onDestroy resets it.
        parent.autoAddToAlbumModel.designImageHolderDisplayed = true
    }

    /**
     * This property is declared after init, so its lazy delegate exists only once construction
     * ends. The init blocks touch it only inside click listeners, which run later. It is built on
     * first use, which is usually the first notifyItemChanged.
     */
    private val imageSwipingHolder: ImageSwipingHolder by lazy {
        object : ImageSwipingHolder(binding.includeLayoutImageSwiping, parent) {
            override fun getAdapter(listModel: ImageSwiping): RecyclerView.Adapter<*> {
                val generator = RecyclerItemHolderGenerator(parent.layoutInflater) {
                    parent
                }
                generator.register(DesignDetailImageItem::class.java, ImageHolder)
                // The adapter pages over designImageSwiping itself, so clearing and refilling that
                // list changes what it shows.
                return object : InfiniteRecyclerAdapter(generator, designImageSwiping) {
                    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                        (holder.holder as? ImageHolder)?.let {
                            // Every ImageHolder the adapter creates is handed the list model that
                            // was passed to getAdapter.
                            it.imageSwiping = listModel
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        parent.autoAddToAlbumModel.designImageHolderDisplayed = false
    }

}
