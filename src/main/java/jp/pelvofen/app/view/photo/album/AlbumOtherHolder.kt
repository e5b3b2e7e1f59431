/*
 * Binds an AlbumForm's secondary settings (cover image, public switch, member salons) to the album
 * edit layout. Each view is registered with a binder that reads the form item. The add button and
 * the cover layout test opposite conditions on coverImage, so exactly one of them is visible. The
 * salon list takes its visibility from the salon label's current visibility instead of from the
 * form, so it depends on the label having been bound first in the same refresh.
 */
package jp.pelvofen.app.view.photo.album

import android.graphics.drawable.GradientDrawable
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.activity.AlbumForm
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.LayoutInputAlbumBinding

/**
 *
 * アルバム副項目（公開設定など）
 *
 */
class AlbumOtherHolder(
    binding: LayoutInputAlbumBinding
) : NBHolder<AlbumForm, LayoutInputAlbumBinding, DesignAlbumEditActivity>(binding) {

    init {
        // カバーイメージ追加ボタン
        register(binding.btnAddCoverImage) { item ->
            setVisible(item.coverImage == null)

            // The click only opens ChooseImageActivity from the parent activity. Whatever image is
            // chosen there is handled outside this holder.
            view.setOnClickListener {
                // Picks exactly one image, trimmed for the cover.
                ChooseImageActivity.startActivity(
                    this@AlbumOtherHolder.parent,
                    selectableSize = 1,
                    trimmingEnabled = true
                )
            }
        }

        // カバーイメージ編集UI
        register(binding.layoutCoverImage) { item ->
            setVisible(item.coverImage != null)
        }

        // カバーイメージ
        register(binding.imgCover) { item ->
            val layoutParams = view.layoutParams

            // The cover is made square at half of the window width after subtracting px(32). For
            // example, if windowWidth is 1080 and px(32) returns 96, the width and height are both
            // 492.
            layoutParams.width =
                (this@AlbumOtherHolder.windowWidth - this@AlbumOtherHolder.px(32)) / 2
            layoutParams.height = layoutParams.width
            view.setImageURI(item.coverImageUri)
        }.initializer {
            view.editAppearance {
                shape = GradientDrawable.RECTANGLE
                setColor(ViewUtil.getColor(R.color.secondary_300))
            }
        }

        // 公開設定
        register(binding.switchPublic) { item ->
            view.setOnCheckedChangeListener(null)
            // The listener is set to null just before this line, so setting isChecked from the
            // model does not fire a listener left from an earlier bind and write back into that
            // item.
            view.isChecked = item.isPublic
            view.setOnCheckedChangeListener { _, checked ->
                // モデルイベントではないが公開スイッチが切り替わったので即座に反映する
                item.isPublic = checked
            }
        }

        // 対象サロン
        register(binding.txtSalon) { item ->
            setVisible(item.memberSalons.isNotEmpty())
        }

        // サロン一覧
        register(binding.layoutSalons) { item ->
            setVisible(binding.txtSalon.visibility == View.VISIBLE)

            // Old salon rows are removed first because this binder can run again. Without this
            // step, a rebind would add the salons a second time.
            view.removeAllViews()
            item.memberSalons.forEach {
                // Each entry gets a new SalonHolder that shares this holder's parentTraceable. The
                // holder is added to the layout and then notified with the entry's key.
                val allHolder = SalonHolder(this@AlbumOtherHolder.parent.layoutInflater)
                allHolder.parentTraceable = this@AlbumOtherHolder.parentTraceable
                view.addView(allHolder.itemView)
                allHolder.notifyItemChanged(it.key)
            }
        }

        // イメージ削除
        register(binding.btnRemoveImage) { item ->
            view.setOnClickListener {
                // Only the form is told to clear the image here. The views that depend on
                // coverImage change when their binders run again.
                item.clearImage()
            }
        }
    }

}
