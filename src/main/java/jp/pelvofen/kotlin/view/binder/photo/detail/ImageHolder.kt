/*
 * A list-row holder for a design detail item that shows either a still photo or a video. Its init
 * block registers binders by view id: the photo view is visible only when the item has no video,
 * the placeholder and video icon start hidden, and the video view either shows the placeholder
 * image or, when auto-play is on, plays the video once it is prepared and again after each
 * completion. The imageSwiping field supplies the index used by the photo, the video icon and the
 * swiping dialog.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.fragment.dialog.ImageSwipingDialog
import jp.pelvofen.kotlin.model.DesignDetailImageItem
import jp.pelvofen.kotlin.model.ImageSwiping
import jp.pelvofen.kotlin.util.VideoPlayerManager
import jp.pelvofen.kotlin.util.cache.DesignTimelineAssembleDictionary
import jp.pelvofen.kotlin.view.MutedVideoView
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.PhotoAlbumCreateDelegate
import jp.pelvofen.kotlin.view.PhotoView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class ImageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<DesignDetailImageItem, DesignDetailFragment<*>>(
        inflater.inflate(R.layout.row_design_detail_image_item, viewGroup, false)) {

    /**
     * Assigned from outside; while null, clicks do nothing, the photo index falls back to 0 and
     * the video icon update is skipped.
     */
    var imageSwiping: ImageSwiping? = null

    override fun onHolderClick(model: DesignDetailImageItem) {
        imageSwiping?.let {
            // Opens the dialog at this item's position in imageSwiping; the cast requires the
            // parent to implement DialogParent.
            ImageSwipingDialog.show(it.indexOf(model.imageItem), it, parent as DialogParent)
        }
    }

    init {
        put<PhotoView, DesignDetailImageItem>(R.id.iv_photo){ model ->
            setVisible(conditions = *booleanArrayOf(model.video == null))

            // Makes the photo square, with both sides equal to the window width.
            view.layoutParams.apply {
                width = windowWidth
                height = width
            }

            when(state){
                // A gone photo binder loads nothing.
                BinderState.Gone ->{ }
                else -> {
                    val index = imageSwiping?.indexOf(model.imageItem) ?: 0
                    view.setPhoto(windowWidth, model.photo, index, this@ImageHolder,
                        PhotoAlbumCreateDelegate(parent) {
                            onHolderClick(model)
                        })
                }
            }

        }.initializer {
            // The view itself stays unclickable; taps reach onHolderClick through the
            // PhotoAlbumCreateDelegate callback.
            view.isClickable = false
        }

        val videoPlaceHolder =
            Binder<NBImageDraweeView, DesignDetailImageItem>(R.id.video_placeholder).initializer {
                state = BinderState.Gone
            }

        val videoIcon =
            Binder<View, DesignDetailImageItem>(R.id.icon_video).initializer {
                state = BinderState.Gone
            }.update { item ->
                val imageSwiping = this@ImageHolder.imageSwiping ?: return@update
                // Visibility depends on two conditions: the photo has a video, and this item's
                // index equals the current index of imageSwiping.
                setVisible(conditions = *booleanArrayOf(item.photo.hasVideo,
                        imageSwiping.index == imageSwiping.indexOf(item.imageItem)))
            }

        put(videoPlaceHolder)
        put(videoIcon)

        put<MutedVideoView, DesignDetailImageItem>(R.id.video){ item ->

            val video = item.video

            // Reset first so that a recycled row without a video leaves the placeholder hidden.
            videoPlaceHolder.state = BinderState.Gone
            setVisible(conditions = *booleanArrayOf(video != null))

            // Rows without a video stop here with the video view and the placeholder both hidden.
            val video2 = video ?: return@put

            videoPlaceHolder.state = BinderState.Visible

            view.setOnClickListener {
                parent.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video2), "video/mp4"))
            }

            if (!prefs.designVideoAutoPlayEnabled) {
                // With auto-play off, the placeholder shows the item image, sized to the window
                // width.
                videoPlaceHolder.view.set(item.imageItem.image, windowWidth, this@ImageHolder){it.get_q85_Url(width = windowWidth)}
                // 中の画像も外の画像ととりあえず同じものにしておく
            } else {
                view.setOnCompletionListener {
                    // Both checks are repeated on each completion, so the loop stops once the
                    // holder is no longer alive or the setting is turned off.
                    if (isAlive && prefs.designVideoAutoPlayEnabled) {
                        view.start()
                    }
                }

                view.setOnPreparedListener {
                    // The placeholder stays up until the video is ready, then gives way to it.
                    videoPlaceHolder.state = BinderState.Gone
                    if (isAlive && prefs.designVideoAutoPlayEnabled) {
                        view.start()
                    }
                }
                val timelineItem = DesignTimelineAssembleDictionary.instance().getItem(item.photo.id)

                // Playback is registered and the URI set only when the timeline item reports
                // isStill.
                if (timelineItem.isStill){
                    VideoPlayerManager.instance().start(view, parent.fragmentName, item.photo.id, force = false)
                    view.setVideoURI(Uri.parse(video))
                }
            }
        }

    }

    /**
     * Factory the adapter calls to build a new holder for a parent view group.
     */
    companion object : HolderFactory<ImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImageHolder {
            return ImageHolder(viewGroup, inflater)
        }

    }
}
