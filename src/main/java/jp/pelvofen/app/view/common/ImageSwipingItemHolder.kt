/*
 * Binds one swipe item as either a still image or a video, choosing by whether video is enabled
 * and whether the item has a video. Each registered block updates one view from the model. With
 * auto play on, the video starts through VideoPlayerManager and restarts on completion. With auto
 * play off, a placeholder image is shown and a tap hands the video URL to an external viewer.
 * Tapping the row opens ImageSwipingDialog at the item's index, so imageSwiping must be set before
 * binding; while it is null, the icon block and the click do nothing.
 */
package jp.pelvofen.app.view.common

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.dialog.ImageSwipingDialog
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.BinderState.Gone
import jp.pelvofen.app.view.photo.NBVideoView
import jp.pelvofen.databinding.RowSwipingImageBinding

class ImageSwipingItemHolder(binding: RowSwipingImageBinding)
  : NBHolder<ImageSwipeItem, RowSwipingImageBinding, NBFragment<*>>(binding) {

  /**
   * The swipe list this item belongs to, used for the icon state and the dialog index.
   */
  var imageSwiping: ImageSwiping? = null

  /**
   * When false, items that have a video bind as plain images and the video view stays hidden.
   */
  var videoEnabled = true

  init {

    register(binding.imgImage) { model ->
      setVisible(!videoEnabled || model.image.video == null)
      // For a video item with videoEnabled true, the image is Gone here and no image is loaded.
      if (state == Gone) return@register
      view.set(model.image, model.imageSize, this@ImageSwipingItemHolder, model.getter)
      view.hierarchy.actualImageScaleType = model.scaleType
    }.initializer {
      view.isClickable = false
    }

    gone(binding.videoPlaceholder)

    // setVisible gets two conditions: whether the item has a video, and whether it is the current
    // index of imageSwiping.
    register(binding.iconVideo) { model ->
      val imageSwiping = imageSwiping ?: return@register
      setVisible(
          model.image.video != null,
          imageSwiping.index == imageSwiping.indexOf(model)
      )
    }.initializer {
      // The icon starts Gone until a bind with imageSwiping set decides otherwise.
      state = Gone
    }


    register(binding.video) { model ->
      val video = if (videoEnabled) model.image.video else null
      // Reset first so a recycled row without a video never keeps an old placeholder.
      gone(binding.videoPlaceholder)
      setVisible(video != null)
      if (video == null)
        return@register

      visible(binding.videoPlaceholder)
      view.setOnClickListener {
        // A tap starts playback when auto play is on and this item is not already playing;
        // otherwise it stops the view and opens the URL as video/mp4.
        if (prefs.designVideoAutoPlayEnabled && !VideoPlayerManager.instance().isPlaying(parent.fragmentName, model.id)) {
          VideoPlayerManager.instance().start(view, parent.fragmentName, model.id, 0, false)

          view.setVideoURI(Uri.parse(video.url))
        }
        else {
          VideoPlayerManager.instance().stop(view)
          parent.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video.url), "video/mp4"))
        }
      }
      view.setOnCompletionListener() {
        // isAlive keeps a holder that is no longer alive from restarting playback.
        if (isAlive() && prefs.designVideoAutoPlayEnabled) {
          view.start()
        }
      }
      view.setOnPreparedListener {
        if (isAlive() && prefs.designVideoAutoPlayEnabled) {
          // The placeholder covers the video until it is prepared, then is hidden.
          gone(binding.videoPlaceholder)
          view.start()
        }
      }


      // With auto play off, only a window-width placeholder is loaded; with it on, playback starts
      // at once.
      if (!prefs.designVideoAutoPlayEnabled) {
        binding.videoPlaceholder.set(model.image, windowWidth, this@ImageSwipingItemHolder, { it.get_q85_Url(width = windowWidth) })
      }
      else {
        VideoPlayerManager.instance().start(view, parent.fragmentName, model.id, 0, false)
        view.setVideoURI(Uri.parse(video.url))
      }
    }
  }

  override fun onHolderClick(model: ImageSwipeItem) {
    val imageSwiping = imageSwiping ?: return

    ImageSwipingDialog.show(imageSwiping.indexOf(model), imageSwiping, parent)
  }

  companion object : HolderFactory<ImageSwipingItemHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
        = ImageSwipingItemHolder(RowSwipingImageBinding.inflate(inflater, viewGroup, false))
  }
}
