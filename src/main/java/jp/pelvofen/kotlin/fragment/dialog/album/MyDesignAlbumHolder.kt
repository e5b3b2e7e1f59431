/*
 * A row holder for the design album dialog whose toggle button shows whether the album is in the
 * parent dialog's model. Tapping the button asks that model to toggle membership, shows a toast on
 * success, and rebinds the row when the call finishes so the button matches the new state.
 */
package jp.pelvofen.kotlin.fragment.dialog.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.ViewBinder

class MyDesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractDesignAlbumHolder<MyDesignAlbumListDialog>(inflater.inflate(R.layout.row_my_design_album, viewGroup, false)) {

    /**
     * The companion object is the HolderFactory, so the class name itself can be passed wherever a
     * factory is expected.
     */
    companion object : HolderFactory<MyDesignAlbumHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MyDesignAlbumHolder {
            return MyDesignAlbumHolder(viewGroup, inflater)
        }
    }

    init {

        put(R.id.btn_toggle, fun ViewBinder<AppCompatButton, DesignAlbum>.(item: DesignAlbum) {
            // `contains` is captured at bind time, so the toast reports the state before the
            // toggle: if `contains` is true, the toast says the album was removed.
            val contains = parent.model.contains(item.id)

            view.setBackgroundResource(if (contains) R.drawable.btn_profile_follow_on else R.drawable.btn_profile_follow_off)
            view.setTextColor(ViewUtil.getColor(if (contains) R.color.secondary_500 else R.color.primary_300))

            view.text = if (contains) "削除する" else "追加する"
            view.setOnClickListener {

                parent.model.toggle(item, object : AbstractCallback(this@MyDesignAlbumHolder) {

                    override fun success() {

                        AppToast.instance().show(item.title + if (contains) "から削除しました" else "に追加しました")
                    }

                    override fun finish() {

                        // Rebinding the row makes the binder read `contains` from the model again,
                        // which updates the button's background, colour and label.
                        this@MyDesignAlbumHolder.notifyItemChanged(item)
                    }
                })
            }
        })
    }
}
