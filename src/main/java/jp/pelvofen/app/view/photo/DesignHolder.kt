/*
 * Binds a square design-photo cell whose side is viewSize, and keeps its like state in step with
 * the session. Subclasses call the init helpers once and the update helpers on each bind. The init
 * helpers read viewSize when they run, so it should be set before they do. Each notifyItemChanged
 * drops the previous observer on PelvofenSession.likedIds and registers a new one for this photo's
 * id that binds the photo again. onDestroy releases that observer. A tap casts parent to
 * HomeChildFragment, so the click paths need that parent type.
 */
package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.timeline.AbstractDesignTimelineFragment
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.FilterEventObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder

/**
 * Base of the holders that show one design photo. Subclasses register their views and bind each
 * with the update/init helpers here (photo, container, like button and count, PR, price, masked
 * cover, video icon). A tap opens the design detail over timelineBundle.
 */
abstract class DesignHolder<Binding : ViewBinding, Parent : Any>(binding: Binding) :
    NBHolder<Photo, Binding, Parent>(binding) {
    /**
     * The explicit setViewSize below would clash on the JVM with this property's generated setter,
     * so the setter is renamed. Holds the side length in pixels of the square container, image and
     * masked cover.
     */
    @set:JvmName("assignViewSize")
    var viewSize = 0
    protected open val moveEventForDesignDetail: FirebaseManager.Event? = null

    /**
     * When false, updateImage passes no album-create delegate to setPhoto.
     */
    protected open val albumCreateDelegateEnabled = true

    /**
     * Drops the likedIds observer so the session no longer calls back into this destroyed holder.
     */
    override fun onDestroy() {
        super.onDestroy()
        PelvofenSession.instance {
            releaseNBSessionObserver(it)
        }
    }

    fun setViewSize(viewSize: Int) {
        this.viewSize = viewSize
    }

    /**
     * Changes the root view's existing layout params in place on every bind, so the cell stays
     * square at viewSize.
     */
    fun updateContainer(binder: ViewBinder<*, Photo>) {
        val params: ViewGroup.LayoutParams = binder.view.layoutParams
        params.width = viewSize
        params.height = viewSize
    }

    /**
     * The PR label is shown only for photos that carry ad info.
     */
    fun updatePr(binder: ViewBinder<*, Photo>, data: Photo) {
        binder.setVisible(data.value.adInfo != null)
    }

    fun initLikeButton(binder: ViewBinder<PhotoLikeImageButton, Photo>) {
        binder.view.inactiveColor = R.color.primary
    }

    fun updateLikeButton(binder: ViewBinder<PhotoLikeImageButton, Photo>, l: Photo) {
        binder.view.update(l)
    }

    /**
     * The count is formatted by ViewUtil.formatSI.
     */
    fun updateLikeCount(binder: ViewBinder<TextView, Photo>, data: Photo) {
        binder.view.text = ViewUtil.formatSI(data.likeCount)
    }

    /**
     * The listener goes on the binder's view, not only on the button. parent must be a
     * HomeChildFragment whose homeActivity is an AbstractActivity, or the cast throws on tap.
     */
    fun updateLikeButtonLayout(binder: ViewBinder<*, Photo>, data: Photo, likeButton: PhotoLikeImageButton) {
        binder.setState(BinderState.Visible)
        binder.view.setOnClickListener { v ->
            likeButton.toggle(data,
                ((parent as HomeChildFragment<*, *>).homeActivity as AbstractActivity<*>),
                object : ResultCallback<Photo>(this@DesignHolder) {
                    // likedIds is checked after the toggle, so the event is sent only when the
                    // toggle ended liked. An unlike sends nothing.
                    override fun success(response: Photo) {
                        // 「いいね」イベントを送信
                        PelvofenSession.instance {
                            if (it.likedIds.contains(response.value.id)) {
                                FirebaseManager.Event.ActionTimelineLike.send()
                            }
                        }
                    }
                })
        }
    }

    // 金額アイコンのbinder
    fun initPrice(binder: ViewBinder<TextView, Photo>) {
        // A translucent dark background keeps the price readable over the photo.
        binder.view.setBackgroundColor(ViewUtil.getColor(R.color.alphaDarkGray))
    }

    /**
     * A null price counts as 0. The label is hidden for 0 or less, and a price of 3000 shows as
     * "¥3000" with no digit grouping.
     */
    fun updatePrice(binder: ViewBinder<TextView, Photo>, photo: Photo) {
        val price = photo.value.price ?: 0
        binder.setVisible(price > 0)
        if (binder.state == BinderState.Visible) {
            binder.view.setText("\u00A5" + price)
        }
    }

    fun updateMasked(binder: ViewBinder<TextView, Photo>, photo: Photo) {
        // Masking applies only inside a design timeline fragment.
        if (parent is AbstractDesignTimelineFragment<*>) {
            // The cover shows when the photo's author is among the session's masked user ids.
            PelvofenSession.instance { nb: PelvofenSession ->
                binder.setVisible(nb.designTimelineMaskedUserIds.contains(photo.value.user.id))
            }
        } else {
            binder.setState(BinderState.Gone)
        }
    }

    /**
     * Only RelativeLayout params are resized. Under any other parent the cover keeps its laid-out
     * size.
     */
    fun initMasked(binder: ViewBinder<TextView, Photo>) {
        val params: ViewGroup.LayoutParams = binder.view.layoutParams
        if (params is RelativeLayout.LayoutParams) {
            params.width = viewSize
            params.height = viewSize
        }
    }

    /**
     * Starts hidden. updateVideoIcon shows it when Intermediary.ForPhoto.hasVideo is true for the
     * photo.
     */
    fun initVideoIcon(binder: ViewBinder<*, Photo>) {
        binder.setState(BinderState.Gone)
    }

    fun updateVideoIcon(binder: ViewBinder<*, Photo>, l: Photo) {
        binder.setVisible(Intermediary.ForPhoto.hasVideo(l.value))
    }

    /**
     * Same square sizing as the cover, plus a fallback drawable for images that fail to load. The
     * image starts visible.
     */
    fun initImage(binder: ViewBinder<PhotoView, Photo>) {
        val params: ViewGroup.LayoutParams = binder.view.layoutParams
        if (params is RelativeLayout.LayoutParams) {
            params.width = viewSize
            params.height = viewSize
        }
        binder.view.hierarchy.setFailureImage(R.drawable.ic_no_image)
        binder.setState(BinderState.Visible)
    }

    /**
     * A new album delegate is built on every bind; it runs onHolderClick for this photo, and
     * building it casts parent to NBFragment.
     */
    fun updateImage(binder: ViewBinder<PhotoView, Photo>, photo: Photo) {
        binder.view.setPhoto(
            viewSize, photo.value,
            heartbeatSensible = this@DesignHolder,
            newDesignAlbumDelegate = if (albumCreateDelegateEnabled)
                PhotoAlbumCreateDelegate(parent as NBFragment<*>) { onHolderClick(photo) }
            else null
        )
    }

    abstract val snackBarTargetView: View?

    abstract val timelineBundle: Bundle

    /**
     * The design id is used for both the arguments and the fragment tag, so each design gets its
     * own tag.
     */
    override fun onHolderClick(model: Photo) {
        // Only subclasses that override the event send it.
        moveEventForDesignDetail?.send()
        (parent as HomeChildFragment<*, *>).replaceFragment(DesignDetailFragment::class.java,
            DesignDetailFragment.arguments(timelineBundle, model.value.id),
            DesignDetailFragment.tag(model.value.id))
    }

    /**
     * Releasing first keeps at most one likedIds observer per holder. When the observer fires, its
     * callback calls notifyItemChanged again, which rebinds the photo and registers a fresh
     * observer in the same way.
     */
    override fun notifyItemChanged(model: Photo) {
        super.notifyItemChanged(model)
        PelvofenSession.instance { nb ->
            // 以前のオブサーバを解除
            releaseNBSessionObserver(nb)
            val callback = EventCallback<FilterEvent<*, *>>(this@DesignHolder) { _, _ ->
                notifyItemChanged(model)
            }
            // The observer is keyed by this photo's id, and its callback field is set through an
            // unchecked cast.
            val observer = FilterEventObserver<Int>(model.value.id)
            observer.eventClass = FilterEvent::class.java
            @Suppress("UNCHECKED_CAST")
            observer._callback = callback as AbstractEventCallback<Any>
            nb.likedIds.registerObserver(observer)
            likeManagerObserver = observer
        }
    }

    /**
     * The observer currently registered on likedIds, or null when none is.
     */
    private var likeManagerObserver: EventObserver? = null

    /**
     * Does nothing to the session when no observer is held, and always leaves the field null.
     */
    internal fun releaseNBSessionObserver(nb: PelvofenSession) {
        likeManagerObserver?.let {
            nb.likedIds.unregisterObserver(it)
        }
        likeManagerObserver = null
    }
}
