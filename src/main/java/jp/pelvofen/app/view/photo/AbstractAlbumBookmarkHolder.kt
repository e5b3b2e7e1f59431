/*
 * Base for list rows that show whether a photo is saved to a design album and let the user save
 * it, unsave it or pick an album. Subclasses supply the photo id and the mark, button and snackbar
 * container views, and the binders receive the Int model as the photo id. notifyItemChanged
 * subscribes two lazily created observers: one fades in the saved mark and shows a snackbar when
 * an album-add event matches this photo, and the other refreshes the mark when bookmarks change.
 * onDestroy unsubscribes both. Taps first check login, then either confirm and remove the photo or
 * add it to the default album.
 */
package jp.pelvofen.app.view.photo

import android.view.View
import android.widget.ImageView

import androidx.core.animation.doOnStart
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewbinding.ViewBinding

import com.google.android.material.snackbar.Snackbar

import jp.pelvofen.app.api.generated.PhotoAlbumRemoveItems
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.model.album.DesignAlbumAddedEvent
import jp.pelvofen.app.model.album.timeline.DefaultAlbumDictionary
import jp.pelvofen.app.model.album.timeline.DesignAlbumDictionary
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.photo.timeline.AlbumTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.URLScheme
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.ViewUtil.getVisible
import jp.pelvofen.app.util.createAlphaAnimator
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos.DesignAlbumBookmarkEvent
import jp.pelvofen.app.view.common.NBHolder

abstract class AbstractAlbumBookmarkHolder<V : ViewBinding>(binding: V) : NBHolder<Int, V, NBFragment<*>>(binding) {

    /**
     * When this is null, the bookmark-change observer ignores every event.
     */
    abstract val targetPhotoId: Int?

    abstract val imageAlbum: ImageView
    abstract val buttonAlbum: View
    abstract val containerSnackbar: View

    /**
     * Created on first access in notifyItemChanged, and onDestroy unregisters that same instance.
     */
    private val designAlbumEventObserver by lazy {
        EventObserver.generate<DesignAlbumAddedEvent>(this) { _, ev: DesignAlbumAddedEvent ->
            if (ev.photoId != targetPhotoId) return@generate
            FirebaseManager.Event.ActionDesignDetailAlbum.send()
            var snackbar: Snackbar? = null
            // Fades the saved mark from transparent to opaque over 800 ms and makes it visible as
            // the animation starts.
            imageAlbum.createAlphaAnimator(0F, 1F)
                .apply { interpolator = FastOutSlowInInterpolator() }
                .apply { duration = 800 }
                .apply { doOnStart { imageAlbum.visible() } }
                .apply { start() }
            // The action selects the snackbar text and button; for ShowAlbumList the message
            // depends on isAdded ("saved to album" versus "already saved"), and Non leaves the
            // snackbar null.
            when (ev.action) {
                DesignAlbumAddedEvent.SnackbarAction.ShowAlbumList -> {
                    snackbar = ViewUtil.showSnackbar(
                        containerSnackbar,
                        if (ev.isAdded) {
                            "アルバムに保存しました"
                        } else {
                            "すでに保存済みです"
                        },
                        "保存先を変更"
                    ) {
                        // Reopens album selection for the same photo so the user can change where
                        // it is saved.
                        PhotoAlbumCreateDelegate(parent)
                            .showDialog(ev.photoId)
                    }
                }
                DesignAlbumAddedEvent.SnackbarAction.ShowAlbumDetail -> {
                    snackbar = ViewUtil.showSnackbar(
                        containerSnackbar,
                        "「${ev.name}」に保存しました",
                        "詳細を見る"
                    ) {
                        // Opens the album's detail through the in-app URL scheme; the cast
                        // requires the parent to be a HomeChildFragment.
                        URLScheme.execute(
                            "/design/album/${ev.albumId}",
                            (parent as HomeChildFragment<*, *>).homeActivity
                        )
                    }
                }
                DesignAlbumAddedEvent.SnackbarAction.ShowNewAlbumDetail -> {
                    snackbar = ViewUtil.showSnackbar(
                        containerSnackbar,
                        "「${ev.name}」を作成しました",
                        "アルバムを見る"
                    ) {
                        URLScheme.execute(
                            "/design/album/${ev.albumId}",
                            (parent as HomeChildFragment<*, *>).homeActivity
                        )
                    }
                }
                DesignAlbumAddedEvent.SnackbarAction.Non -> {}
            }
            // The snackbar stays for 3000 ms, and when it is still null (action Non) nothing is
            // shown.
            snackbar?.apply { this.duration = 3000 }
                ?.show()
        }
    }

    private val albumBookmarkChangedObserver by lazy {
        EventObserver.generate<DesignAlbumBookmarkEvent>(this) { _, ev: DesignAlbumBookmarkEvent ->
            val photoId = targetPhotoId ?: return@generate
            if (!ev.modifiedPhotoIds.contains(photoId)) return@generate
            // Visibility is read from the cache, not from the event, so the mark reflects the
            // current saved state.
            imageAlbum.visibility = ViewUtil.getVisible(DesignAlbumIdsByPhotos
                .instance()
                .isSaved(photoId))
        }
    }

    init {
        // On bind the mark shows only if the cache reports the photo as saved, and it starts out
        // gone.
        register(imageAlbum) { photoId: Int ->
            setVisible(DesignAlbumIdsByPhotos.instance().isSaved(photoId))
        }.initializer {
            view.gone()
        }

        register(buttonAlbum) { photoId: Int ->
            view.setOnClickListener {
                // When requestLogin returns true, the click goes no further.
                if (AppUtils.requestLogin(parent as DialogParent)) return@setOnClickListener

                val isSaved =
                    DesignAlbumIdsByPhotos
                        .instance()
                        .isSaved(photoId)

                // A saved photo is removed after confirmation, while an unsaved one is added
                // straight to the default album.
                if (isSaved) {
                    ConfirmationDialog.show(
                        "保存したデザインを削除しますか？",
                        "すべてのアルバムからデザインが削除されます",
                        negativeText = "キャンセル",
                        positiveText = "削除する",
                        parent = parent as DialogParent,
                    ).setPositiveCallback {
                        (parent as HomeChildFragment<*, *>).showLoading()
                        // The default album is fetched first because its id goes into the removal
                        // request; on error only the loading indicator is cleared.
                        launch({
                            DefaultAlbumDictionary
                                .instance()
                                .get()
                        }) { result ->
                            result.error?.run {
                                (parent as HomeChildFragment<*, *>).hideLoading()
                                return@launch
                            }
                            // A successful result without a value is treated as impossible and
                            // throws.
                            val albumId =
                                result.value?.id ?: throw AssertionError("illegal operation.")
                            val photoIds = listOf(photoId)
                            PhotoAlbumRemoveItems.api.call(
                                PhotoAlbumRemoveItems.Request(
                                    albumId,
                                    photoIds,
                                )
                            )
                                .success {
                                    AppToast.instance()
                                        .show("すべてのアルバムから削除しました")
                                    // Updates the local saved-photo cache and drops the cached
                                    // timeline for that album id.
                                    DesignAlbumIdsByPhotos.instance()
                                        .removeAll(*photoIds.toIntArray())
                                    DesignTimelineDictionary.instance()
                                        .remove(AlbumTimeline.id(albumId))
                                }
                                .finished {
                                    (parent as HomeChildFragment<*, *>).hideLoading()
                                }
                        }
                    }
                } else {
                    PhotoAlbumCreateDelegate(parent)
                        .addDefaultAlbum(photoId)
                }
            }

            // A long press opens album selection instead of the default save, after the same login
            // check; returning true consumes the event so no click follows.
            view.setOnLongClickListener {
                if (!AppUtils.requestLogin(parent as DialogParent)) {
                    PhotoAlbumCreateDelegate(parent)
                        .showDialog(photoId)
                }
                true
            }
        }
    }

    /**
     * Registers both observers on every bind, before super applies the model to the registered
     * views.
     */
    override fun notifyItemChanged(model: Int) {
        DesignAlbumDictionary
            .instance()
            .registerObserver(designAlbumEventObserver)
        DesignAlbumIdsByPhotos
            .instance()
            .registerObserver(albumBookmarkChangedObserver)
        super.notifyItemChanged(model)
    }

    /**
     * Unregistering both observers stops the shared singletons from notifying this holder after it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        DesignAlbumDictionary
            .instance()
            .unregisterObserver(designAlbumEventObserver)
        DesignAlbumIdsByPhotos
            .instance()
            .unregisterObserver(albumBookmarkChangedObserver)
    }
}
