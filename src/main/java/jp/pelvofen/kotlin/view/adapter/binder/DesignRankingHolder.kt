/*
 * Binds one design-ranking row: a square photo, the poster's icon and name, and a like button,
 * each through a Binder registered in init. Call init(size) to set the photo's side before the row
 * is bound. Before an item is redrawn, onBeforeNotifyItemChanged replaces the observer on the
 * session's liked ids with one keyed to the current photo, so a like change redraws the row.
 * onDestroy and onDisableHolder drop that observer. Tapping the row opens the photo's detail
 * screen, and tapping the like area toggles the like.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.FilterEvent
import jp.pelvofen.kotlin.model.common.FilterEventObserver
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.ranking.DesignRanking
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.PhotoAlbumCreateDelegate
import jp.pelvofen.kotlin.view.PhotoLikeImageButton
import jp.pelvofen.kotlin.view.PhotoView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.model.core.event.NBSessionEvent

class DesignRankingHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractRankingHolder<DesignRanking>(inflater.inflate(R.layout.row_rank_design, viewGroup, false)) {
    /**
     * The side length stays 0 until init is called. init gives the view equal width and height, so
     * init(360) makes a 360×360 square and passes 360 to setPhoto.
     */
    private val photoBinder = object : Binder<PhotoView>(R.id.iv_photo) {
        var size: Int = 0
        fun init(size: Int) {
            this.size = size
            val lp = view.layoutParams
            lp.width = size
            lp.height = size
        }

        init {
            this.update { model ->
                val photo = model.item
                if (photo != null) {
                    view.setPhoto(size,
                            photo,
                            heartbeatSensible = this@DesignRankingHolder,
                            delegate = PhotoAlbumCreateDelegate(this@DesignRankingHolder.parent as AbstractFragment) {
                                onHolderClick(model)
                            })
                } else {
                    // With no photo, the previous photo and its taps are cleared and the
                    // placeholder image is set.
                    view.setOnClickListener(null)
                    view.setOnLongClickListener(null)
                    view.setImageURI(null as String?)
                    view.hierarchy.setPlaceholderImage(R.drawable.ic_photo_no_image)
                }
            }

            // The failure image is set once when the binder is initialized, apart from the
            // placeholder used when a row has no photo.
            this.initializer { view.hierarchy.setFailureImage(R.drawable.image_place_holder) }
        }
    }

    private val likeButtonBinder = Binder<PhotoLikeImageButton>(R.id.btn_like)
            .initializer { view.setInactiveColor(R.color.primary) }
            .update {
                 // Rows without a photo leave the button as it was.
                 val photo = it.item ?: return@update
                 view.update(photo)
            }

    /**
     * The holder keeps at most one observer, and it is replaced on every item change.
     */
    private var likeManagerObserver: EventObserver? = null

    fun init(size: Int) {
        photoBinder.init(size)
    }

    /**
     * The field is cleared after unregistering, so calling this again does nothing.
     */
    private fun releaseNBSessionObserver(session: PelvofenSession) {
        if (likeManagerObserver != null) {
            session.likedIds.unregisterObserver(likeManagerObserver!!)
        }
        likeManagerObserver = null
    }

    override fun onBeforeHolderClick(model: DesignRanking) {
        // Rows without a photo open nothing. Otherwise the detail fragment gets the ranking
        // timeline kind and a tag built from the photo id.
        val photo = model.item ?: return

        val arg = DesignDetailFragment.arguments(DesignTimelineModel.bundle(DesignTimelineKind.Ranking), photo.id)
        (parent as HomeChildFragment<*>).replaceFragment(DesignDetailFragment::class.java, arg, DesignDetailFragment.tag(photo.id))
    }

    override fun onBeforeNotifyItemChanged(model: DesignRanking) {
        // The old observer is released first so that a recycled row stops following its previous
        // photo. The filter key is the photo id, or 0 when there is no photo, and the callback
        // runs updateViews with this model.
        PelvofenSession.instance { session: PelvofenSession ->
            releaseNBSessionObserver(session)

            likeManagerObserver = FilterEventObserver<Long, NBSessionEvent<Long, Photo>>(model.item?.id ?: 0).apply {
                setEventClass(FilterEvent::class.java)
                set_callback(EventCallback(this@DesignRankingHolder){ _, _ -> updateViews(model)})
                session.likedIds.registerObserver(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The like observer is released when the holder is destroyed.
        PelvofenSession.instance { session: PelvofenSession -> this.releaseNBSessionObserver(session) }
    }
    companion object : HolderFactory<DesignRankingHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignRankingHolder {
            return DesignRankingHolder(viewGroup, inflater)
        }
    }

    init {
        put(photoBinder)
        put<NBImageDraweeView>(R.id.img_rank_user_icon) {
            // The icon is null when there is no user, and the image loads at the 480 size with its
            // q85 URL.
            view.set(it.item?.user?.icon,
                    NBImage.Size._480.width,
                    this@DesignRankingHolder,
                    { image -> image.get_q85_Url(NBImage.Size._480) })
        }

        put<TextView>(R.id.txt_rank_user_name) {
            // A missing user shows a fixed fallback label.
            view.text = it.item?.user?.name ?: "削除されました"
        }

        put(likeButtonBinder)

        registerHideBinder(put<View>(R.id.layout_like) { model ->
            view.setOnClickListener { _ ->
                val photo = model.item ?: return@setOnClickListener
                likeButtonBinder.view.toggle(photo, (parent as HomeChildFragment<*>).homeActivity, this@DesignRankingHolder)
            }
        })

        // A row without a photo stops watching the likes of the photo it showed before.
        onDisableHolder = { PelvofenSession.instance { session: PelvofenSession -> releaseNBSessionObserver(session) } }
    }
}
