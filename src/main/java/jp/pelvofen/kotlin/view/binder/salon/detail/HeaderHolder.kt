/*
 * Binds the salon detail header row, which holds a swipeable image gallery and an award icon. Each
 * notifyItemChanged sets the row height, refills the shared salonDetailImageSwiping list from the
 * model's images, reloads the lazily built gallery holder with that list and then notifies the
 * list of the update. The award icon is hidden on every update and fades in only when AwardedItems
 * reports the salon as awarded. onDestroy tears down the gallery holder before the base holder.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.ImageSwiping
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.SalonDetailImageItem
import jp.pelvofen.kotlin.model.SalonDetailImageSwiping
import jp.pelvofen.kotlin.model.artilcles.AwardedItems
import jp.pelvofen.kotlin.model.salon.detail.Header
import jp.pelvofen.kotlin.util.createAlphaAnimator
import jp.pelvofen.kotlin.view.ImageSwipingHolder
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.InfiniteRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.BinderState

class HeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater): SalonDetailHolder<Header>(inflater.inflate(R.layout.row_salon_detail_header, viewGroup, false)) {

    companion object: HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder {
            return HeaderHolder(viewGroup, inflater)
        }
    }

    /**
     * Shared list of gallery items: notifyItemChanged refills it, and the gallery adapter reads
     * from it.
     */
    internal val salonDetailImageSwiping = SalonDetailImageSwiping()
    /**
     * Built on first access, from notifyItemChanged or onDestroy, when itemView and parent are
     * already set.
     */
    private val imageSwipingHolder by lazy {
        object: ImageSwipingHolder(itemView, parent) {
            override fun getAdapter(listModel: ImageSwiping): RecyclerView.Adapter<*> = object: InfiniteRecyclerAdapter(
                RecyclerItemHolderGenerator(parent.layoutInflater, { parentTraceable() as AbstractFragment }).also {
                    it.register(SalonDetailImageItem::class.java, SalonDetailImageHolder)
                }, salonDetailImageSwiping) {
                // Every image holder the adapter creates gets the list model that was passed to
                // getAdapter.
                override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                    (holder.holder as? SalonDetailImageHolder)?.also {
                        it.imageHolder.imageSwiping = listModel
                    }
                }
            }
        }
    }

    init {
        // The icon starts Gone and is reset to Gone on each update, so a recycled row does not
        // keep the previous salon's icon.
        put<ImageView>(R.id.icon_awards)
            .initializer { setState(BinderState.Gone) }
            .update { header ->
                setState(BinderState.Gone)
                // The icon is square at a fifth of the window width; a 1080 px window gives 216 by
                // 216.
                view.layoutParams.also { layoutParams ->
                    layoutParams.width = windowWidth / 5
                    layoutParams.height = layoutParams.width
                }
                // Show the award icon with a fade-in once the salon is known to be awarded
                AwardedItems.instance().isAwards(header.salon.id, this@HeaderHolder) {
                    setState(BinderState.Visible)
                    // Fades the icon in from alpha 0 to 1 over 300 ms.
                    createAlphaAnimator(view, 0f, 1f).also {
                        it.duration = 300L
                        it.start()
                    }
                }
            }
    }

    override fun notifyItemChanged(model: Header) {
        // The row height is set to the window width before the base class binds.
        itemView.layoutParams.height = windowWidth
        super.notifyItemChanged(model)
        imageSwipingHolder.listTitle = String.format("%sの画像一覧", model.salon.name)
        // The list is cleared first so that rebinding replaces the images instead of appending
        // duplicates.
        salonDetailImageSwiping.clear()
        model.images.forEach {
            // Each image keeps its caption and is requested at the width of NBImage.Size._1280.
            salonDetailImageSwiping.add(SalonDetailImageItem(it.caption, ImageSwipeItem(it.image, NBImage.Size._1280.width)))
        }
        // The reload maps each item to its imageItem, and the list is notified only after the
        // reload.
        imageSwipingHolder.reload(salonDetailImageSwiping) { it.imageItem }
        salonDetailImageSwiping.notifyUpdate()
    }

    override fun onDestroy() {
        imageSwipingHolder.onDestroy()
        super.onDestroy()
    }

}
