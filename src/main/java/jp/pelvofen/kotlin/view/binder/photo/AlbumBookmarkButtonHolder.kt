/*
 * A base holder that binds a photo id to an album bookmark icon and button and keeps the icon in
 * step with album events. Each bind calls notifyItemChanged, which registers two lazily built
 * observers with the album dictionary and the bookmark cache before the superclass updates the
 * binders; onDestroy unregisters them. One observer fades the icon in and shows a snackbar when
 * this photo is added to an album. The other re-checks saved state when bookmarks change. Tapping
 * the button either removes a saved photo from every album after confirmation or adds it to the
 * default album, and a long press opens the album dialog.
 */
package jp.pelvofen.kotlin.view.binder.photo

import android.animation.Animator
import android.view.View
import android.widget.ImageView

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.api.album.RemoveItemsFromDesignAlbum
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbumAddedEvent
import jp.pelvofen.kotlin.model.album.DesignAlbumDictionary
import jp.pelvofen.kotlin.model.common.EventObserver
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.createAlphaAnimator
import jp.pelvofen.kotlin.util.cache.DefaultAlbumDictionary
import jp.pelvofen.kotlin.util.cache.DesignAlbumIdsByPhotos
import jp.pelvofen.kotlin.view.PhotoAlbumCreateDelegate
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.util.HeartbeatSensible

/**
 * Subclasses supply containerSnackbar, where snackbars are anchored, and targetPhotoId, which both
 * observers compare events against; while it is null every event is ignored.
 */
abstract class AlbumBookmarkButtonHolder(itemView: View) : AbstractHolder<Long, AbstractFragment>(itemView) {
  abstract val containerSnackbar: View
  abstract val targetPhotoId: Long?

  // Bookmark mark: hidden until bound, then shown only when the photo is saved in an album
  private val imgAlbumBinder: ViewBinder<ImageView, Long> = Binder<ImageView>(R.id.img_album)
      .initializer { state = BinderState.Gone }
      .update { photoId ->
        setVisible(DesignAlbumIdsByPhotos.instance().isSaved(photoId))
      }

  /**
   * Built on first access in notifyItemChanged; the cast means the concrete holder must implement
   * HeartbeatSensible or a ClassCastException is thrown there.
   */
  private val designAlbumEventObserver: EventObserver by lazy {
    EventObserver.observe<DesignAlbumAddedEvent>(this as HeartbeatSensible) { _, ev ->
      val photoId = targetPhotoId
      if (photoId == null || ev.photoId != photoId) return@observe

      FirebaseManager.Event.ActionDesignDetailAlbum.send()

      // The icon is set visible in onAnimationStart so the 800 ms fade from alpha 0 to 1 plays on
      // a shown view rather than one still Gone from the initializer.
      createAlphaAnimator(imgAlbumBinder.view, 0.0f, 1.0f).apply {
        interpolator = FastOutSlowInInterpolator()
        duration = 800L
        addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animator: Animator) {
            imgAlbumBinder.state = BinderState.Visible
          }

          override fun onAnimationCancel(animator: Animator) {}

          override fun onAnimationEnd(animator: Animator) {}

          override fun onAnimationRepeat(animator: Animator) {}
        })
        start()
      }
      // The event's action picks the message and snackbar button: ShowAlbumList reopens the album
      // dialog to change the destination, the two detail actions open the album by scheme URL,
      // e.g. albumId 42 gives "<scheme>://design/album/42", and any other action yields null, so
      // no snackbar appears.
      val snackbar = when (ev.action) {
        DesignAlbumAddedEvent.SnackbarAction.ShowAlbumList -> {
          ViewUtil.showSnackbar(containerSnackbar,
              if (ev.isAdded) "アルバムに保存しました" else "すでに保存済みです",
              "保存先を変更", { _ ->
            PhotoAlbumCreateDelegate(parent as AbstractFragment).showDialog(ev.photoId)
          })
        }
        DesignAlbumAddedEvent.SnackbarAction.ShowAlbumDetail -> {
          ViewUtil.showSnackbar(containerSnackbar, "「${ev.name}」に保存しました", "詳細を見る", { _ ->
            PelvofenScheme.apply(((parent as HomeChildFragment).homeActivity as AbstractActivity),
                "${Const.pelvofenScheme}://design/album/${ev.albumId}")
          })
        }
        DesignAlbumAddedEvent.SnackbarAction.ShowNewAlbumDetail -> {
          ViewUtil.showSnackbar(containerSnackbar, "「${ev.name}」を作成しました", "アルバムを見る", { _ ->
            PelvofenScheme.apply(((parent as HomeChildFragment).homeActivity as AbstractActivity),
                "${Const.pelvofenScheme}://design/album/${ev.albumId}")
          })
        }
        else -> {
          null
        }
      }
      snackbar?.let {
        it.duration = 3000
        it.show()
      }
    }
  }

  private val albumBookmarkChangedObserver by lazy {
    // Only events whose modified ids include this photo refresh the icon, so bulk bookmark changes
    // leave other rows untouched.
    EventObserver.observe<DesignAlbumIdsByPhotos.DesignAlbumBookmarkEvent>(this as HeartbeatSensible) { _, ev ->
      val photoId = targetPhotoId ?: return@observe
      if (ev.modifiedPhotoIds.contains(photoId)) {
        imgAlbumBinder.setVisible(DesignAlbumIdsByPhotos.instance().isSaved(photoId))
      }
    }
  }

  /**
   * Registration comes before super.notifyItemChanged so both observers are in place when the
   * binders first run for this model; it is repeated on every bind.
   */
  override fun notifyItemChanged(model: Long) {
    DesignAlbumDictionary.instance().registerObserver(designAlbumEventObserver)
    DesignAlbumIdsByPhotos.instance().registerObserver(albumBookmarkChangedObserver)
    super.notifyItemChanged(model)
  }

  override fun onDestroy() {
    super.onDestroy()
    DesignAlbumDictionary.instance().unregisterObserver(designAlbumEventObserver)
    DesignAlbumIdsByPhotos.instance().unregisterObserver(albumBookmarkChangedObserver)
  }

  init {
    put(imgAlbumBinder)
    put(R.id.btn_album) { photoId ->
      view.setOnClickListener {
        // A true result from requestLogin ends the click, so album actions never run for a user
        // who still has to log in.
        if (AppUtils.requestLogin(parent as DialogParent)) return@setOnClickListener

        // A photo saved in any album gets the removal confirmation; removal is sent with the
        // default album's id together with this photo, and the message says it leaves all albums.
        if (DesignAlbumIdsByPhotos.instance().isSaved(photoId)) {
          val dialog = ConfirmationDialog.show(
              "保存したデザインを削除しますか？",
              "すべてのアルバムからデザインが削除されます",
              "キャンセル", "削除する", parent = parent as DialogParent)

          dialog.setPositiveCallback {
            (parent as HomeChildFragment).showLoading()
            DefaultAlbumDictionary.instance().get(object : ResultCallback<DesignAlbum>(this@AlbumBookmarkButtonHolder) {
              override fun success(response: DesignAlbum?) {
                val albumId = response?.id ?: throw AssertionError("illegal operation.")
                RemoveItemsFromDesignAlbum(albumId, mutableListOf(photoId))
                    .success {
                      AppToast.instance().show("すべてのアルバムから削除しました")
                    }
                    .finish {
                      (parent as HomeChildFragment).hideLoading()
                    }.execute()
              }

              override fun failure() {
                (parent as HomeChildFragment).hideLoading()
              }
            })
          }
        } else {
          PhotoAlbumCreateDelegate(parent as AbstractFragment).addDefaultAlbum(photoId)
        }
      }
      // Returns true whether or not login is needed, so the long press is always consumed and no
      // click follows it.
      view.setOnLongClickListener { _ ->
        if (!AppUtils.requestLogin(parent as DialogParent)) {
          PhotoAlbumCreateDelegate(parent as AbstractFragment).showDialog(photoId)
        }
        true
      }
    }
  }
}
