/*
 * Row in MyDesignAlbumListDialog that shows an album and lets the user add it to or remove it from
 * the parent's selection. The cover, title and public label come from the shared base helpers. The
 * toggle button asks parent.model for the state, then calls toggle with a callback: a toast on
 * success and a rebind of the row on finish.
 */
package jp.pelvofen.app.fragment.dialog.album

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowMyDesignAlbumBinding

class MyDesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractDesignAlbumHolder<RowMyDesignAlbumBinding, MyDesignAlbumListDialog>(RowMyDesignAlbumBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<MyDesignAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MyDesignAlbumHolder {
            return MyDesignAlbumHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.imgAlbum) { updateCoverImage(it) }
        register(binding.txtTitle) { updateTitle(it) }
        register(binding.txtPublic) { updatePublicLabel(it) }

        // The album's state is read on each bind, so the label always reflects parent.model when
        // drawn.
        register(binding.btnToggle) { model ->
            //選択済みの場合
            val isSelected = parent.model.contains(model.id)
            //ボタンの表示を変更
            view.text = if (isSelected) "削除する" else "追加する"
            view.apply(isSelected)

            // isSelected is captured at bind time, so the toast describes the action just taken: a
            // row that was selected reports removal.
            view.setOnClickListener {
                parent.model.toggle(
                    model,
                    object : AbstractCallback(this@MyDesignAlbumHolder) {
                        override fun success() {
                            //成功トーストを表示
                            AppToast.instance().show(model.title + if (isSelected) "から削除しました" else "に追加しました")
                        }

                        override fun finish() {
                            // Rebinding re-reads parent.model, so the button text and state follow
                            // the result of the toggle.
                            notifyItemChanged(model)
                        }
                    })
            }
        }
    }
}
