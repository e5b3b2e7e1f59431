/*
 * Grid cell for picking photos inside DesignAlbumChooseItemDialog. All binders are registered in
 * init(viewSize), not in the constructor, so the owner must call init before binding. Every binder
 * reads state from the parent dialog's model: selection (contains/toggle by photo id), whether the
 * design is already in the album, and the current timeline. A click toggles the photo's id in that
 * model.
 */
package jp.pelvofen.app.fragment.dialog.album

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.photo.PhotoView
import jp.pelvofen.databinding.RowDesignAlbumChooseItemBinding

class DesignAlbumChooseItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<Photo, RowDesignAlbumChooseItemBinding, DesignAlbumChooseItemDialog>(RowDesignAlbumChooseItemBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<DesignAlbumChooseItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumChooseItemHolder {
            return DesignAlbumChooseItemHolder(viewGroup, inflater)
        }
    }

    /**
     * viewSize becomes both the width and height of the cell and the image, so each cell is
     * square.
     */
    fun init(viewSize: Int) {

        binding.viewWhiteBorder.editAppearance {
            editStroke(R.color.light)
        }

        // Both the row and the image are resized on every bind, because reused holders may carry
        // other sizes.
        register(binding.imgPhoto) {model ->
            itemView.layoutParams.also {
                it.width = viewSize
                it.height = viewSize
            }
            view.layoutParams.also {
                it.width = viewSize
                it.height = viewSize
            }
            view.setPhoto(viewSize, model.value, heartbeatSensible = this@DesignAlbumChooseItemHolder)
        }
        register(binding.iconVideo) {
            setVisible(Intermediary.ForPhoto.hasVideo(it.value))
        }
            .initializer {
                view.gone()
            }
        register(binding.txtPrice) {
            // The %,d conversion groups digits, so a price of 12000 becomes "¥12,000". A null
            // price formats as "null", and price != null passes false to setVisible.
            view.text = String.format("¥%,d", it.value.price)
            setVisible(
                    it.value.price != null,
                    //自分のタイムラインの場合のみ表示
                    parent.model.currentTimeline.id == "mine_timeline"
            )
        }
            .initializer {
                view.editAppearance {
                    editCorner(intArrayOf(2, 20, 20, 2), R.color.light)
                    alpha = 180
                }
            }
        register(binding.btnChose) {model ->
            //選択済みの場合アイコン表示
            setVisible(this@DesignAlbumChooseItemHolder.parent.model.contains(model.value.id))
            // The listener is set again on each bind so that it captures the current model.
            view.setOnClickListener { onHolderClick(model) }
        }
            .initializer {
                view.editAppearance{ editStroke(R.color.primary_300, 2) }
            }

        // The overlay uses the same hasDesignInAlbum check that notifyItemChanged uses to disable
        // clicks.
        register(binding.layoutDisable) {
            setVisible(parent.model.hasDesignInAlbum(it.value.id))
        }
    }

    override fun notifyItemChanged(model: Photo) {
        // Clicks are turned off for photos already in the album before super rebinds the views.
        if (parent.model.hasDesignInAlbum(model.value.id)) {
            disableClick()
        } else {
            enableClick()
        }
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: Photo) {
        //選択状態を変更
        parent.model.toggle(model.value.id)
    }
}
