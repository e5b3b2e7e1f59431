/*
 * Holds one photo cell in the album item picker. The parent dialog's model decides whether a photo
 * is already chosen or already in the album, and a click toggles the photo's id in that model. No
 * binders exist until init(viewSize) registers them, so it must run before the first bind.
 */
package jp.pelvofen.kotlin.fragment.dialog.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.view.PhotoView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.util.ViewUtil

class DesignAlbumChooseItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<Photo, DesignAlbumChooseItemDialog>(inflater.inflate(R.layout.row_design_album_choose_item, viewGroup, false)) {


    companion object : HolderFactory<DesignAlbumChooseItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumChooseItemHolder {
            return DesignAlbumChooseItemHolder(viewGroup, inflater)
        }
    }

    fun init(viewSize: Int) {
        put<PhotoView>(R.id.img_photo) { model ->
            itemView.layoutParams.height = viewSize
            itemView.layoutParams.width = viewSize
            view.layoutParams.height = viewSize
            view.layoutParams.width = viewSize
            view.setPhoto(viewSize, model, heartbeatSensible = this@DesignAlbumChooseItemHolder)
        }
        // Hidden by default; each bind then makes it visible only for photos that have video.
        put<View>(R.id.icon_video).initializer {
            setState(BinderState.Gone)
        }.update { model ->
            setVisible(model.hasVideo)
        }
        put<TextView>(R.id.txt_price) { model ->
            view.text = "¥%,d".format(model.price)
            setVisible(model.price > 0, parent.model.timelineKind == DesignTimelineKind.Mine)
        }.initializer {
            ViewUtil.getDrawable(R.drawable.bg_photo_timeline_price)?.let { drawable ->
                drawable.alpha = 180
                view.background = drawable
            }
        }
        put<View>(R.id.btn_chose) { model ->
            setVisible(parent.model.contains(model.id))
            // The listener is replaced on each bind, so a click always refers to the model of the
            // current bind.
            view.setOnClickListener {
                onHolderClick(model)
            }
        }
        put<View>(R.id.layout_disable){ model ->
            setVisible(parent.model.hasDesignInAlbum(model.id))
        }
    }

    override fun notifyItemChanged(model: Photo) {
        // Photos already in the album have clicks disabled, and others have them enabled, before
        // the binders refresh.
        if (parent.model.hasDesignInAlbum(model.id)) {
            disableClick()
        }else{
            enableClick()
        }
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: Photo) {
        // Toggling adds or removes the id; when the cell is rebound, contains() decides whether
        // btn_chose is shown.
        parent.model.toggle(model.id)
    }
}
