/*
 * Shows one photo inside an article list as a row: a square image, the poster's icon and name with
 * their first salon, a like button, an album bookmark button and an optional looping video.
 * PhotoWidgetHolder supplies PhotoHolder with a lazily built inner NBHolder, whose register blocks
 * bind each view from a Photo. Video playback state is kept by the shared VideoPlayerManager,
 * keyed by the fragment name and a per-holder video id. An observer registered with that manager
 * calls updateVideoView, so the image, video and play/pause icon follow the manager's state.
 * onDestroy clears photoId and unregisters the observer.
 */
package jp.pelvofen.app.view.article

import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.artilcles.node.PhotoNode
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.SingleItemTimeline
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ListItemHolderDelegate
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.app.view.photo.AlbumBookmarkButtonHolderForPhotoWidget
import jp.pelvofen.app.view.photo.NBVideoView
import jp.pelvofen.app.view.photo.PhotoAlbumCreateDelegate
import jp.pelvofen.databinding.FragmentArticleDetailBinding
import jp.pelvofen.databinding.RowArticlePhotoWidgetBinding

class PhotoWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : PhotoHolder(-1, viewGroup, inflater) {

    /**
     * Lets list code build rows through HolderFactory without calling the constructor directly.
     */
    companion object : HolderFactory<PhotoWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PhotoWidgetHolder {
            return PhotoWidgetHolder(viewGroup, inflater)
        }
    }

    /**
     * Set in notifyItemChanged before the bookmark holder is notified, so targetPhotoId returns
     * the row's current photo. It is null again after onDestroy.
     */
    private var photoId: Int? = null
    /**
     * Built on first access and shares dataLayoutHolder's binding, so first access also inflates
     * the inner holder.
     */
    private val albumBookmarkHolder: AlbumBookmarkButtonHolderForPhotoWidget by lazy {
        object : AlbumBookmarkButtonHolderForPhotoWidget(
                dataLayoutHolder.binding
        ) {
            override val targetPhotoId: Int? get() {
                return photoId
            }

            /**
             * Snackbars from the bookmark button attach to the fragment's list layout rather than
             * to this row.
             */
            override val containerSnackbar: View get() {
                return this@PhotoWidgetHolder.parent.binding.layoutList
            }
        }
    }

    override val message: String = "写真は削除されました"

    override val deletedLayoutShadowEnabled: Boolean = true

    /**
     * Gives the deleted placeholder an inset of 16 on the left, top and right and 8 at the bottom,
     * converted through px.
     */
    override val deletedMargin: Rect by lazy {
        Rect(px(16), px(16), px(16), px(8))
    }

    /**
     * Only one observer is ever created per holder. observedVideoPhoto is updated on every bind,
     * so that single observer refreshes the photo currently shown, not the one bound when it was
     * created.
     */
    private var videoPlayerObserver: AbstractObserver?  = null
    private var observedVideoPhoto: Photo? = null

    /**
     * A deleted row is square at the image width (window width minus 32), so the row keeps the
     * height its photo had.
     */
    override val itemViewHeight: Int
        get() {
            if (deletedData) {
                return windowWidth - px(32)
            }
            return ViewGroup.LayoutParams.WRAP_CONTENT
        }

    /**
     * photoId must be assigned before the bookmark holder is notified, because its targetPhotoId
     * getter reads this field.
     */
    override fun notifyItemChanged(model: PhotoNode) {
        photoId = model.photoId
        super.notifyItemChanged(model)
        albumBookmarkHolder.setParentTraceable(parentTraceable)
        albumBookmarkHolder.notifyItemChanged(model.photoId)
    }

    override fun updateDeleteBinder(binder: ViewBinder<RelativeLayout, PhotoNode>) {
        super.updateDeleteBinder(binder)
        binder.view.editAppearance {
            editCorner(4, R.color.secondary_200)
        }
    }

    /**
     * The inner holder's onDetached stops any video playing in this row.
     */
    override fun onDetached() {
        super.onDetached()
        (dataLayoutHolder as ListItemHolderDelegate).onDetached()
    }

    /**
     * Unregistering stops the singleton manager from keeping and notifying the observer of a
     * destroyed holder.
     */
    override fun onDestroy() {
        super.onDestroy()
        photoId = null
        albumBookmarkHolder.onDestroy()
        videoPlayerObserver?.also {
            VideoPlayerManager.instance().unregisterObserver(it)
        }
    }

    override val dataLayoutHolder: NBHolder<Photo, RowArticlePhotoWidgetBinding, ArticleDetailFragment> by lazy {
        object : NBHolder<Photo, RowArticlePhotoWidgetBinding, ArticleDetailFragment>(
                RowArticlePhotoWidgetBinding.inflate(inflater, null, false)
        ), ListItemHolderDelegate {

            init {
                // The image is forced square at window width minus 32. The album-create delegate's
                // callback opens the same detail screen as a row tap.
                register(binding.imgPhoto) { binder, photo ->
                    val w = windowWidth - px(32)
                    (binder.view.layoutParams as RelativeLayout.LayoutParams).apply {
                        width = w
                        height = w
                    }
                    binder.view.setPhoto(
                            w,
                            photo.value,
                            heartbeatSensible = this@PhotoWidgetHolder,
                            newDesignAlbumDelegate = PhotoAlbumCreateDelegate(parent) {
                                this@PhotoWidgetHolder.dataLayoutHolder.onHolderClick(photo)
                            }
                    )
                }
                register(binding.layoutUser) { binder, photo ->
                    binder.view.setOnClickListener {
                        parent.replaceFragment(ProfileFragment::class.java,
                                ProfileFragment.arguments(photo.value.user.id))
                    }
                }
                register(binding.imgUser) { binder, photo ->
                    binder.view.set(
                            photo.value.user.icon,
                            NBImage.Size._480.width,
                            this@PhotoWidgetHolder
                    ) {
                        it.get_q85_Url(NBImage.Size._480)
                    }
                }
                // Appends the first salon in brackets, for example "Aki" with salon "Hair" gives
                // "Aki【Hair】". With no salons the suffix is empty.
                register(binding.txtName) { binder, photo ->
                    binder.view.text =
                            photo.value.user.displayName+ photo.value.salons.firstOrNull()?.let {
                                "【${it.name}】"
                            }.orEmpty()
                }
                // Text is set only when a salon exists, and otherwise the view is hidden, so stale
                // text from an earlier bind is never visible.
                register(binding.txtSalonName) { binder, photo ->
                    val salon = photo.value.salons.firstOrNull()
                    salon?.also {
                        binder.view.text = it.name
                    }
                    binder.setVisible(salon != null)
                }
                // The video container is given the image's square size so that swapping between
                // photo and video does not shift the layout. updateVideoView then decides which of
                // them is visible.
                register(binding.layoutVideo) { binder, photo ->
                    binder.view.layoutParams.apply {
                        width = windowWidth - px(32)
                        height = width
                    }
                    updateVideoView(photo, binding, Intermediary.ForPhoto.hasVideo(photo.value))
                }.initializer { binder ->
                    gone(binder.view)
                }
                // Old listeners are cleared first so a reused view does not keep callbacks for a
                // previous photo. On completion the video restarts while the holder is alive,
                // which makes it loop. Once prepared, playback starts only if the manager still
                // reports this photo as playing, so a stop tapped during preparation wins.
                register(binding.video) { binder, photo ->
                    binder.view.setOnCompletionListener(null)
                    binder.view.setOnPreparedListener(null)
                    binder.view.setOnCompletionListener {
                        if (isAlive) {
                            binder.view.start()
                        }
                    }
                    binder.view.setOnPreparedListener {
                        if (isAlive && isPlaying(photo.value.id)) {
                            binder.view.start()
                        }
                    }
                }.initializer { binder ->
                    gone(binder.view)
                }.destroy { binder ->
                    VideoPlayerManager.instance().release(binder.view)
                }
                // The click listener and the observer are set up only when the first image has a
                // video URL. Otherwise the button stays in its initial hidden state.
                register(binding.btnMovieOperation) { binder, photo ->
                    observedVideoPhoto = photo
                    photo.value.images.first().video?.url?.also { url ->
                        val manager = VideoPlayerManager.instance()
                        videoPlayerObserver = videoPlayerObserver ?: AbstractObserver(this@PhotoWidgetHolder) {
                            observedVideoPhoto?.also { current ->
                                updateVideoView(current, binding, Intermediary.ForPhoto.hasVideo(current.value))
                            }
                        }
                        manager.registerObserver(videoPlayerObserver!!)
                        binder.view.setOnClickListener {
                            // Tapping toggles playback. manager.start runs before setVideoURI so
                            // that, when the prepared listener fires, isPlaying already returns
                            // true.
                            if (isPlaying(photo.value.id)) {
                                manager.stop(binding.video)
                            } else {
                                manager.start(binding.video, parent.fragmentName,
                                        videoId(photo.value.id), restriction = false)
                                visible(binding.layoutVideo)
                                binding.video.setVideoURI(Uri.parse(url))
                            }
                        }
                    }
                }.initializer { binder ->
                    gone(binder.view)
                }
                // After the toggle finishes, the row is rebound from the same photo so that the
                // button shows its new state.
                register(binding.btnLike) { binder, photo ->
                    binder.view.update(photo)
                    binder.view.setOnClickListener {
                        binder.view.toggle(photo, parent.homeActivity
                                    , object : ResultCallback<Photo>(this@PhotoWidgetHolder) {
                                override fun finish() {
                                    notifyItemChanged(photo)
                                }
                            })
                    }
                }.initializer { binder ->
                    binder.view.inactiveColor = R.color.secondary_500
                    binder.view.activeColor = R.color.primary_300
                }
            }

            override fun onAttached() {
                super<ListItemHolderDelegate>.onAttached()
            }

            /**
             * Opens the design detail screen on a timeline holding just this photo.
             */
            override fun onHolderClick(model: Photo) {
                parent.replaceFragment(
                        DesignDetailFragment::class.java,
                        DesignDetailFragment.arguments(
                                SingleItemTimeline.bundle(model.value.id), model.value.id)
                )
            }

            /**
             * The manager is told to stop so the video does not keep playing off screen.
             */
            override fun onDetached() {
                VideoPlayerManager.instance().stop(binding.video)
            }
        }
    }

    /**
     * Adding hashCode keeps ids apart when two holders show the same photo. For example, photo 10
     * in a holder with hash 5000 gives 5010.
     */
    private fun videoId(photoId: Int): Int {
        return photoId + hashCode()
    }
    /**
     * Playing state is looked up per fragment name and per holder-specific video id.
     */
    private fun isPlaying(photoId: Int): Boolean {
        return VideoPlayerManager.instance()
                .isPlaying(parent.fragmentName, videoId(photoId))
    }

    /**
     * With no video, only the image shows. With a video, the button always shows, and the
     * manager's state picks between the image and the playing video.
     */
    private fun updateVideoView(photo: Photo, binding: RowArticlePhotoWidgetBinding,
                                hasVideo: Boolean) {

        if (!hasVideo) {
            gone(binding.layoutVideo)
            gone(binding.video)
            gone(binding.btnMovieOperation)
            visible(binding.imgPhoto)
            return
        }

        val isPlaying = isPlaying(photo.value.id)
        visible(binding.btnMovieOperation)
        // The image becomes invisible rather than gone, so it keeps its square space while the
        // video plays.
        if (isPlaying) {
            invisible(binding.imgPhoto)
            visible(binding.layoutVideo)
            visible(binding.video)

        } else {
            visible(binding.imgPhoto)
            gone(binding.layoutVideo)
            gone(binding.video)
        }
        // The icon shows pause while playing and play otherwise, matching what a tap will do next.
        binding.btnMovieOperation
                .setImageDrawable(ViewUtil
                        .getDrawable(if (isPlaying) {
                            R.drawable.ic_article_photo_movie_pause
                        } else {
                            R.drawable.ic_article_photo_movie_play
                        }))


    }
}
