/*
 * Binds one photo node of an article as a widget row. The row shows a square photo, the poster and
 * first salon, a like button, an album bookmark button and, when the first image has a video URL,
 * a muted video with a play/pause toggle. The inherited photoBinder is extended to size and show
 * the photo, while expandedHolder installs the remaining binders on each Photo holder. The movie
 * button registers one observer with VideoPlayerManager that rebinds the last bound item, so
 * changes in player state re-run the binders. notifyItemChanged stores the photo id that the
 * lazily built bookmark holder reads back, and onDestroy clears that id, destroys the bookmark
 * holder and unregisters the observer.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.artilcles.node.PhotoNode
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.VideoPlayerManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.MutedVideoView
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.PhotoAlbumCreateDelegate
import jp.pelvofen.kotlin.view.PhotoLikeImageButton
import jp.pelvofen.kotlin.view.PhotoView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.kotlin.view.binder.photo.AlbumBookmarkButtonHolder

class PhotoWidgetHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater) : PhotoHolder(-1, viewGroup, inflater) {

    /**
     * Lets code that takes a HolderFactory build this holder from the class name alone.
     */
    companion object : HolderFactory<PhotoWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PhotoWidgetHolder {
            return PhotoWidgetHolder(viewGroup, inflater)
        }
    }

    /**
     * A deleted photo gets a fixed placeholder height equal to the photo square's side; otherwise
     * the row sizes to its content. For example, with a 1080 wide window and px(32) returning 96,
     * the height is 984.
     */
    override val itemViewHeight: Int
        get() = if (deletedData) {
            windowWidth - px(32)
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

    override val message = "写真は削除されました"
    override val dataLayoutId = R.layout.row_article_photo_widget
    override val deletedLayoutShadowEnabled = true

    /**
     * Rect arguments are left, top, right, bottom, so the deleted placeholder gets 16 on three
     * sides and 8 below.
     */
    override val deletedMargin by  lazy {
        Rect(
                px(16),
                px(16),
                px(16),
                px(8))
    }
    override val deletedBackgroundId: Int
        get() = R.drawable.bg_article_disappear

    /**
     * Read back by albumBookmarkHolder.getTargetPhotoId; it is null before the first bind and
     * after onDestroy.
     */
    private var photoId: Long? = null

    /**
     * The id is stored before super runs, so anything that asks the bookmark holder for its target
     * during the bind sees the new photo. The first access here also creates albumBookmarkHolder,
     * which needs dataLayoutHolder.itemView.
     */
    override fun notifyItemChanged(model: PhotoNode) {
        photoId = model.photoId
        super.notifyItemChanged(model)
        albumBookmarkHolder.parentTraceable = parentTraceable
        albumBookmarkHolder.notifyItemChanged(model.photoId)
    }


    /**
     * Replaces the superclass binder with one that adds this update step.
     */
    override val photoBinder: ViewBinder<PhotoView, Photo> = super.photoBinder.update { model ->
        // The photo is shown as a square filling the window width minus the side margins
        val size = windowWidth - px(32)
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.width = size
        params.height = size

        // While this photo's video plays, the prepared listener below sets the photo Invisible, so
        // it is only made visible again when nothing is playing.
        if (!VideoPlayerManager.instance().isPlaying(model.id)) {
            photoBinder.setState(BinderState.Visible)
        }

        // Taps on the photo are forwarded to dataLayoutHolder.onHolderClick with the same model.
        view.setPhoto(
                size,
                model,
                heartbeatSensible = this@PhotoWidgetHolder,
                delegate = PhotoAlbumCreateDelegate(parent) { dataLayoutHolder.onHolderClick(model) })
    }

    /**
     * Created on the first video bind and reused across later updates.
     */
    internal var videoPlayerObserver: AbstractObserver? = null

    /**
     * The last item bound to the movie button; the observer rebinds it.
     */
    private var videoPlayerItem: Photo? = null

    override val expandedHolder: (AbstractHolder<Photo, ArticleDetailFragment>) -> Unit = { holder ->
        holder.run {
            // Casts parent to HomeChildFragment, so the cast throws if the holder sits in any
            // other fragment. The scheme path is "/", the profile path, "/", then the user id.
            put<View>(R.id.layout_user) { model ->
                view.setOnClickListener {
                    (holder.parent as HomeChildFragment).run {
                        replaceFragment(
                                ProfileFragment::class.java,
                                Bundle().apply {
                                    putString("scheme", "/" + PelvofenScheme.AppScheme.Profile.getPath() + "/" + model.user.id)
                                })
                    }
                }
            }

            put<NBImageDraweeView>(R.id.img_user) { model ->
                view.set(
                        model.user.icon,
                        NBImage.Size._480.width,
                        this@PhotoWidgetHolder
                ) {
                    it.get_q85_Url(NBImage.Size._480)
                }
            }

            // A user "A" whose first salon is "B" shows "A【B】"; with no salons only "A" is shown.
            put<TextView>(R.id.txt_name) { model -> view.setText(model.user.name + """${model.salons.firstOrNull()?.let { "【${it.name}】" }.orEmpty()}""") }
            // unit is null only when the salon list is empty, and the view is hidden in that case.
            put<TextView>(R.id.txt_salon_name) { model ->
                val unit = model.salons.firstOrNull()?.let {
                    view.setText(it.name)
                }
                setVisible(unit != null)
            }
            // The video container is sized to the same square as the photo and is visible only
            // while the manager reports this item as playing.
            val layoutVideoBinder = holder.Binder<View>(R.id.layout_video)
                    .initializer { setState(BinderState.Gone) }
                    .update { model ->
                        view.layoutParams.apply {
                            width = holder.windowWidth - holder.px(32)
                            height = width
                        }
                        setVisible(VideoPlayerManager.instance().isPlaying(model.id))
                    }
            // images.first() throws NoSuchElementException on an empty image list. On destroy the
            // binder releases its view from VideoPlayerManager.
            val videoBinder = holder.Binder<MutedVideoView>(R.id.video)
                    .initializer { setState(BinderState.Gone) }
                    .update { item ->
                        val videoUrl = item.images.first().videoUrl
                        setVisible(videoUrl != null)
                        if (videoUrl != null) {
                            // Restarting on completion makes the video loop. The isAlive checks
                            // stop callbacks from acting after the holder is gone.
                            view.setOnCompletionListener {
                                if (!holder.isAlive) {
                                    return@setOnCompletionListener
                                }
                                view.start()
                            }
                            // Playback starts only if the item is still marked playing once
                            // loading ends. At that point the photo is hidden so the video shows
                            // in its place.
                            view.setOnPreparedListener {
                                if (!holder.isAlive) {
                                    return@setOnPreparedListener
                                }
                                if (VideoPlayerManager.instance().isPlaying(item.id)) {
                                    this@PhotoWidgetHolder.photoBinder.setState(BinderState.Invisible)
                                    view.start()
                                }
                            }
                        }
                    }
                    .destroy { VideoPlayerManager.instance().release(view) }
            // The movie button below keeps references to these two binders so it can start and
            // stop playback and show the container.
            holder.put(layoutVideoBinder)
            holder.put(videoBinder)

            // The button starts hidden and stays hidden for items without a video URL.
            holder.put<ImageView>(R.id.btn_movie_operation)
                    .initializer { setState(BinderState.Gone) }
                    .update { item ->
                        setState(BinderState.Gone)
                        // This is recorded before the early return, so the observer rebinds the
                        // latest item even when it has no video.
                        videoPlayerItem = item
                        val videoUrl = item.images.first().videoUrl ?: return@update

                        val manager = VideoPlayerManager.instance()

                        // One observer per holder is kept and reused across updates; it refreshes
                        // the currently bound item whenever the player state changes and is
                        // unregistered in onDestroy.
                        val observer = videoPlayerObserver
                                ?: AbstractObserver(this@PhotoWidgetHolder) {
                                    videoPlayerItem?.let { holder.notifyItemChanged(it) }
                                }.also { videoPlayerObserver = it }
                        manager.registerObserver(observer)

                        setState(BinderState.Visible)
                        // The icon shows pause while this item plays and play otherwise.
                        view.setImageDrawable(ViewUtil.getDrawable(when (manager.isPlaying(item.id)) {
                            true -> R.drawable.ic_article_photo_movie_pause
                            false -> R.drawable.ic_article_photo_movie_play
                        }))
                        // start receives the item id before setVideoURI is called. That lets the
                        // prepared listener's isPlaying check succeed once loading ends, and
                        // repeat = false is passed as the manager's option.
                        view.setOnClickListener { _ ->
                            if (manager.isPlaying(item.id)) {
                                manager.stop(videoBinder.view)
                            } else {
                                manager.start(
                                        videoBinder.view,
                                        (holder.parent as ArticleDetailFragment).fragmentName,
                                        item.id,
                                        repeat = false)
                                layoutVideoBinder.setState(BinderState.Visible)
                                videoBinder.view.setVideoURI(Uri.parse(videoUrl))
                            }
                        }
                    }

            holder.put<PhotoLikeImageButton>(R.id.btn_like)
                    .initializer {
                        // The inactive and active colours are set once at initialization; they do
                        // not change on each update.
                        view.setInactiveColor(R.color.secondary_500)
                        view.setActiveColor(R.color.primary_300)
                    }

                    .update { model ->
                        view.update(model)
                        // After the toggle's callback finishes, the same model is rebound so the
                        // button shows the new like state.
                        view.setOnClickListener { _ ->
                            view.toggle(model, (holder.parent as ArticleDetailFragment).homeActivity, object : ResultCallback<Photo>(this@PhotoWidgetHolder) {
                                override fun finish() {
                                    holder.notifyItemChanged(model)
                                }
                            })
                        }
                    }
        }
    }

    /**
     * Built lazily over the data layout's item view. Its snackbar container is the parent's
     * layoutList.
     */
    private val albumBookmarkHolder by lazy {
        object : AlbumBookmarkButtonHolder(dataLayoutHolder.itemView) {
            override fun getTargetPhotoId(): Long? = photoId

            override fun getContainerSnackbar(): View {
                return parent.layoutList
            }
        }
    }

    /**
     * Accessing albumBookmarkHolder here creates it if no bind ever happened. The observer is
     * unregistered only if a video bind created it.
     */
    override fun onDestroy() {
        super.onDestroy()
        photoId = null
        albumBookmarkHolder.onDestroy()
        videoPlayerObserver?.run {
            VideoPlayerManager.instance().unregisterObserver(this)
        }
    }
}
