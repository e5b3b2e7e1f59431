/*
 * Binds a salon header row that shows an awards icon, a certification badge and a swipeable image
 * carousel. The awards icon fades in only once AwardedItems delivers an image. The badge appears
 * only when the salon carries a specific special tag. On each notifyItemChanged the row height is
 * set to the window width, and the shared SalonDetailImageSwiping is cleared and refilled with at
 * most ten images. The swiping holder then reloads from it, and the list is told to update. The
 * swiping holder is built lazily and destroyed along with this holder.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.drawable.ScalingUtils

import jp.pelvofen.app.api.generated.CoreModelsSalonsMiscSalonSpecialTagKind
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.app.model.SalonDetailImageItem
import jp.pelvofen.app.model.SalonDetailImageSwiping
import jp.pelvofen.app.model.artilcles.AwardedItems
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.createAlphaAnimator
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ImageSwipingHolder
import jp.pelvofen.app.view.common.InfiniteRecyclerAdapter
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.RowSalonDetailHeaderBinding

class ImagesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<ImagesItem, RowSalonDetailHeaderBinding, SalonFragment>(RowSalonDetailHeaderBinding.inflate(inflater, viewGroup, false)) {
    init {
        // The icon starts gone and cleared, so nothing shows until the AwardedItems callback
        // supplies a drawable. The callback then makes it visible and fades alpha from 0 to 1 over
        // 300 ms.
        register(binding.iconAwards) { model ->
            state = BinderState.Gone
            // A fifth of the window width, kept square; a 1080 px window gives a 216 × 216 px
            // icon.
            view.layoutParams.width = windowWidth / 5
            view.layoutParams.height = view.layoutParams.width
            view.setImageDrawable(null)

            AwardedItems.instance().getImage(model.salon.id, this@ImagesHolder, this@ImagesHolder) {
                view.setImageDrawable(ViewUtil.getDrawable(it))
                state = BinderState.Visible
                view.createAlphaAnimator(0.0f, 1.0f).apply {
                    duration = 300L
                }.start()
            }
        }.initializer {
            state = BinderState.Gone
        }

        register(binding.iconBadgeFujigel) { model ->
            view.gone()
            view.layoutParams.width = windowWidth / 5
            view.layoutParams.height = view.layoutParams.width

            // `any` returns false on an empty tag list, so a salon without tags keeps the badge
            // hidden.
            visible = model.salon.specialTags.any {
                it == CoreModelsSalonsMiscSalonSpecialTagKind.JUKE_FUJIGEL_CERTIFICATION
            }
        }.initializer {
            view.gone()
        }
    }

    /**
     * The lazy holder builds its adapter on first use. The adapter has its own registry, which
     * maps SalonDetailImageItem to ImageHolder. Its InfiniteRecyclerAdapter reads the shared
     * salonDetailImageSwiping, and every ImageHolder it creates is handed the list model.
     */
    private val imageSwipingHolder by lazy {
        object : ImageSwipingHolder(binding.includeLayoutImageSwiping, parent) {
            override fun getAdapter(listModel: ImageSwiping): RecyclerView.Adapter<*> {
                val registry = RecyclerItemHolderGenerator(parent.layoutInflater, { parent })
                registry.register(SalonDetailImageItem::class.java, ImageHolder)

                return object : InfiniteRecyclerAdapter(registry, salonDetailImageSwiping) {
                    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                        val imageHolder = holder.holder
                        if (imageHolder is ImageHolder) {
                            imageHolder.setListModel(listModel)
                        }
                    }
                }
            }
        }
    }

    /**
     * The lazy holder above reads this field only when its adapter is built, which happens after
     * this field is initialized. The same instance is reused across binds.
     */
    private val salonDetailImageSwiping = SalonDetailImageSwiping()

    override fun notifyItemChanged(model: ImagesItem) {
        itemView.layoutParams.height = windowWidth
        super.notifyItemChanged(model)

        imageSwipingHolder.listTitle = String.format("%sの画像一覧", model.salon.name)


        // Clearing first keeps images from a previous bind from piling up in the reused list.
        salonDetailImageSwiping.clear()

        // Only indices 0–9 pass the filter. Fifteen images give ten items, three give three, and
        // none leaves the list empty.
        model.images.filterIndexed { index, _ -> index < 10 }
            .forEach {
                salonDetailImageSwiping.add(
                    SalonDetailImageItem(
                        caption = it.caption,
                        imageItem = ImageSwipeItem(
                            id = it.id,
                            image = it.image,
                            imageSize = NBImage.Size._1280.width,
                            scaleType = ScalingUtils.ScaleType.CENTER_CROP,
                            getter = { image -> image.get_c_q85_Url(NBImage.Size._1280) }
                        )
                    )
                )
            }

        // Reload receives a mapper from each item to its ImageSwipeItem; the list then notifies
        // its observers.
        imageSwipingHolder.reload(salonDetailImageSwiping) { it.imageItem }
        salonDetailImageSwiping.notifyUpdate()
    }

    override fun onDestroy() {
        // Tears down the carousel before the base holder's own teardown.
        imageSwipingHolder.onDestroy()
        super.onDestroy()
    }

    /**
     * Lets the list builder create this holder from a parent and an inflater.
     */
    companion object : HolderFactory<ImagesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImagesHolder {
            return ImagesHolder(viewGroup, inflater)
        }
    }
}
