/*
 * Binds a DesignDetailImageItem to a row whose photo, video icon and video views each get their
 * own binder via register. Items with a video show the video view instead of the photo. The video
 * binder saves the item in model so onAttached can rebind it. Photo taps open ImageSwipingDialog
 * at the item's imageSwiping index, and video taps hand the URL to an external viewer.
 */
package jp.pelvofen.app.view.photo.detail

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.dialog.ImageSwipingDialog
import jp.pelvofen.app.model.DesignDetailImageItem
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.util.cache.DesignTimelineAssembleDictionary
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ListItemHolderDelegate
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.photo.PhotoAlbumCreateDelegate
import jp.pelvofen.databinding.RowDesignDetailImageItemBinding

class ImageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
  NBHolder<DesignDetailImageItem, RowDesignDetailImageItemBinding,
      DesignDetailFragment<*>>(
    RowDesignDetailImageItemBinding.inflate(
      inflater,
      viewGroup, false
    )
  ),
  ListItemHolderDelegate {

  companion object : HolderFactory<ImageHolder> {

    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
      ImageHolder(viewGroup, inflater)
  }

  /**
   * Set only by the video binder; while null, onAttached does nothing.
   */
  private var model: DesignDetailImageItem? = null

  var imageSwiping: ImageSwiping? = null

  init {
    register(binding.ivPhoto) { model ->
      val video: String? = model.video

      setVisible(video == null)
      val lp = view.layoutParams
      lp.width = windowWidth
      // Forces a square box, so a 1080-pixel window gives a 1080 by 1080 photo; sizing runs before
      // the Gone check, so hidden rows are sized too.
      lp.height = lp.width
      if (state == BinderState.Gone) return@register

      // Page 0 is used when imageSwiping is unset.
      val idx = imageSwiping?.indexOf(model.imageItem) ?: 0
      view
        .setPhoto(
          windowWidth, model.photo, idx,
          this@ImageHolder,
          PhotoAlbumCreateDelegate(
            parent
          ) {
            onHolderClick(model)
          }
        )
    }.initializer {
      view.isClickable = false
    }

    gone(binding.videoPlaceholder)

    register(binding.iconVideo) { item ->
      imageSwiping ?: return@register

      // Shown only for a photo with a video that is the current swiping page
      setVisible(
        conditions = *booleanArrayOf(
          Intermediary.ForPhoto.hasVideo(item.photo),
          imageSwiping!!.index == imageSwiping!!.indexOf(item.imageItem)
        )
      )
    }.initializer {
      state = BinderState.Gone
    }

    register(binding.video) { model ->
      this@ImageHolder.model = model
      val video: String? = model.video

      // Hides the placeholder first, so a rebind for an item without a video leaves it hidden.
      gone(binding.videoPlaceholder)
      setVisible(video != null)

      if (video == null) return@register

      visible(binding.videoPlaceholder)
      view.setOnClickListener {
        parent.startActivity(
          Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video), "video/mp4")
        )
      }

      // With autoplay off, only the still image is loaded into the placeholder, and the playback
      // listeners are never attached.
      if (!prefs.designVideoAutoPlayEnabled) {
        binding.videoPlaceholder.set(model.imageItem.image, windowWidth, this@ImageHolder) {
          it.get_q85_Url(width = windowWidth)
        }
        return@register
      }

      // Restarts playback on completion, looping while the holder is alive and autoplay stays on.
      view.setOnCompletionListener {
        if (isAlive() && prefs.designVideoAutoPlayEnabled) {
          view.start()
        }
      }

      view.setOnPreparedListener {
        gone(binding.videoPlaceholder)
        if (isAlive() && prefs.designVideoAutoPlayEnabled) {
          view.start()
        }
      }

      // Playback is registered and the URI is set only when the dictionary entry's isStill is
      // true; otherwise no video is loaded.
      when (DesignTimelineAssembleDictionary.instance().getItem(model.photo.id).isStill) {
        true -> {
          VideoPlayerManager.instance().start(
            view, parent.fragmentName,
            model.photo.id, restriction = false
          )
          view.setVideoURI(Uri.parse(video))
        }
        false -> {}
      }
    }
  }

  override fun onHolderClick(model: DesignDetailImageItem) {
    imageSwiping ?: return
    ImageSwipingDialog.show(
      imageSwiping!!.indexOf(model.imageItem),
      imageSwiping!!, parent
    )
  }

  override fun onDetached() {
  }

  override fun onAttached() {
    // Rebinds the saved item on reattach; this is skipped until the video binder has stored one.
    model ?: return
    notifyItemChanged(model!!)
  }
}
