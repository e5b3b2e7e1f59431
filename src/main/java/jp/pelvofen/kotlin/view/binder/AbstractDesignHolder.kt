package jp.pelvofen.kotlin.view.binder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.fragment.timeline.AbstractTimelineFragment
import jp.pelvofen.kotlin.model.common.EventCallback
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.FilterEvent
import jp.pelvofen.kotlin.model.common.FilterEventObserver
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.PhotoAlbumCreateDelegate
import jp.pelvofen.kotlin.view.PhotoLikeImageButton
import jp.pelvofen.kotlin.view.PhotoView

abstract class AbstractDesignHolder<Parent : HomeChildFragment<*>> :
    AbstractHolder<Photo, Parent> {
    var viewSize = 0
    protected open val moveEventForDesignDetail: FirebaseManager.Event? = null
    protected open val salonId = 0

    protected open val albumCreateDelegateEnabled = true

    override fun onDestroy() {
        super.onDestroy()
        PelvofenSession.instance {
            releaseNBSessionObserver(it)
        }
    }

    constructor(itemView: View) : super(itemView)

    constructor(parent: ViewGroup?, inflater: LayoutInflater) : this(
        inflater.inflate(R.layout.row_base_photo_grid, parent, false))

    /**
     * viewSize is stored first because photoBinder's initializer and update read this property,
     * while the binders built here capture the parameter.
     */
    fun init(mode: PhotoTimelineMode, viewSize: Int) {
        this.viewSize = viewSize
        val layoutContainer: ViewBinder<View, Photo> =
            Binder<View, Photo>(R.id.layout_container).update { data: Photo ->
                val params: ViewGroup.LayoutParams = view.getLayoutParams()
                params.width = viewSize
                params.height = viewSize
            }
        val prBinder: ViewBinder<View, Photo> = Binder<View, Photo>(R.id.img_pr).update { data: Photo ->
            setVisible(data.adInfo != null)
        }
        val likeButtonBinder: ViewBinder<PhotoLikeImageButton, Photo> =
            Binder<PhotoLikeImageButton, Photo>(R.id.btn_like).initializer {
                view.setInactiveColor(R.color.primary)
            }.update { l: Photo ->
                view.update(l)
            }
        val likeCountBinder = Binder<TextView, Photo>(R.id.txt_like_count).update { data: Photo ->
            view.setText(ViewUtil.formatSI(data.likeCount))
        }
        val likeBinder: ViewBinder<View, Photo> = Binder<View, Photo>(R.id.layout_like).update { data: Photo ->
            setState(BinderState.Visible)
            view.setOnClickListener { v ->
                likeButtonBinder.view.toggle(data,
                    (parent.homeActivity as AbstractActivity),
                    object : ResultCallback<Photo>(this@AbstractDesignHolder) {
                        override fun success(response: Photo) {
                            // 「いいね」イベントを送信
                            PelvofenSession.instance {
                                // toggle serves both like and unlike, so the event is sent only
                                // when the id is now in likedIds, meaning the toggle ended in a
                                // like.
                                if (it.likedIds.contains(response.id)) {
                                    FirebaseManager.Event.ActionTimelineLike.send()
                                }
                            }
                        }
                    })
            }
        }
        // 金額アイコンのbinder
        val priceBinder: ViewBinder<TextView, Photo> =
            Binder<TextView, Photo>(R.id.txt_price).initializer {
                // The background is applied only when the drawable resolves. An alpha of 180 out
                // of 255 leaves it partly transparent over the photo.
                val drawable = ViewUtil.getDrawable(R.drawable.bg_photo_timeline_price)
                if (drawable != null) {
                    drawable.setAlpha(180)
                    view.setBackground(drawable)
                }
            }.update { photo: Photo ->
                setVisible(photo.price > 0)
                // setVisible runs first, so state shows whether the text is needed at all.
                if (state == BinderState.Visible) {
                    view.setText("\u00A5" + photo.price)
                }
            }
        val maskedBinder: ViewBinder<TextView, Photo> =
            Binder<TextView, Photo>(R.id.txt_masked).update { photo: Photo ->
                val parentFragment = parent
                // Masking applies only inside a timeline fragment. The cast assumes the origin
                // model is a DesignTimelineModel and throws ClassCastException for any other
                // model.
                if (parentFragment is AbstractTimelineFragment<*>) {
                    PelvofenSession.instance { nb: PelvofenSession ->
                        setVisible(
                            nb.designTimelineMaskedUserIds.contains(photo.user.id),
                            (parentFragment.model.originModel as DesignTimelineModel).filterEnabled
                        )
                    }
                } else {
                    setState(BinderState.Gone)
                }
            }.initializer {
                val params: ViewGroup.LayoutParams = view.getLayoutParams()
                if (params is RelativeLayout.LayoutParams) {
                    params.width = viewSize
                    params.height = viewSize
                }
            }
        val videoIconBinder: ViewBinder<View, Photo> = Binder<View, Photo>(R.id.icon_video).initializer {
            // The icon starts hidden and is shown only by update when the photo has a video.
            setState(BinderState.Gone)
        }.update { l: Photo ->
            setVisible(l.hasVideo)
        }

        // Each mode attaches only its listed binders. priceBinder is used only by
        // SalonSearchResult, User, UserDetail and Salon, and maskedBinder only by the first four
        // modes.
        when (mode) {
            PhotoTimelineMode.Top,
            PhotoTimelineMode.Detail,
            PhotoTimelineMode.DesignSearchResult ->
                put(layoutContainer, photoBinder, likeBinder, likeButtonBinder, prBinder,
                    maskedBinder, videoIconBinder)

            PhotoTimelineMode.SalonSearchResult ->
                put(layoutContainer, photoBinder, likeBinder, likeButtonBinder, priceBinder,
                    prBinder, maskedBinder, videoIconBinder)

            PhotoTimelineMode.User,
            PhotoTimelineMode.UserDetail,
            PhotoTimelineMode.Salon ->
                put(layoutContainer, photoBinder, priceBinder, likeBinder, likeButtonBinder,
                    prBinder, videoIconBinder)

            PhotoTimelineMode.Liked ->
                put(layoutContainer, photoBinder, likeBinder, likeButtonBinder, prBinder,
                    videoIconBinder, videoIconBinder)

            // Album leaves out layoutContainer, so the row keeps the size set by the inflated
            // layout.
            PhotoTimelineMode.Album ->
                put(photoBinder, prBinder, videoIconBinder)

            PhotoTimelineMode.AlbumEdit ->
                put(layoutContainer, photoBinder, prBinder)

            PhotoTimelineMode.ImageOnly ->
                put(layoutContainer, photoBinder)
        }
    }

    val photoBinder: ViewBinder<PhotoView, Photo> =
        Binder<PhotoView, Photo>(R.id.iv_photo) // 初期化
            .initializer {
                val params: ViewGroup.LayoutParams = view.getLayoutParams()
                if (params is RelativeLayout.LayoutParams) {
                    params.width = viewSize
                    params.height = viewSize
                }
                view.getHierarchy().setFailureImage(R.drawable.image_place_holder)
                setState(BinderState.Visible)
            } // 更新
            .update { photo: Photo ->
                view.setPhoto(
                    viewSize, photo,
                    heartbeatSensible = this@AbstractDesignHolder,
                    albumCreateDelegate = if (albumCreateDelegateEnabled)
                        PhotoAlbumCreateDelegate(parent) { onHolderClick(photo) }
                    else null
                )
            }

    abstract val snackBarTargetView: View?

    abstract val timelineBundle: Bundle

    override fun onHolderClick(model: Photo) {
        // Only subclasses that override the event send it. salonId defaults to 0.
        moveEventForDesignDetail?.send()
        parent.replaceFragment(DesignDetailFragment::class.java,
            DesignDetailFragment.arguments(timelineBundle, model.id, salonId),
            DesignDetailFragment.tag(model.id))
    }

    override fun notifyItemChanged(model: Photo) {
        super.notifyItemChanged(model)
        // A recycled holder must stop watching the previous photo's id, so the old observer is
        // always removed before a new one is registered.
        PelvofenSession.instance { nb ->
            // 以前のオブサーバを解除
            releaseNBSessionObserver(nb)
            // Any FilterEvent for this id rebinds the row. That call comes back here and replaces
            // the observer, so at most one stays registered per holder.
            val callback = EventCallback<FilterEvent>(this@AbstractDesignHolder) { _, _ ->
                notifyItemChanged(model)
            }
            val observer = FilterEventObserver<FilterEvent>(model.id)
            observer.eventClass = FilterEvent::class.java
            observer._callback = callback
            nb.likedIds.registerObserver(observer)
            likeManagerObserver = observer
        }
    }

    private var likeManagerObserver: EventObserver? = null

    /**
     * This does nothing when no observer is held. onDestroy calls it so the session list does not
     * keep a reference to this holder.
     */
    private fun releaseNBSessionObserver(nb: PelvofenSession) {
        likeManagerObserver?.let {
            nb.likedIds.unregisterObserver(it)
        }
        likeManagerObserver = null
    }

    enum class PhotoTimelineMode {
        Top,
        Detail,
        DesignSearchResult,
        SalonSearchResult,
        UserDetail,
        User,
        Salon,
        Liked,
        Album,
        AlbumEdit,
        ImageOnly
    }
}
