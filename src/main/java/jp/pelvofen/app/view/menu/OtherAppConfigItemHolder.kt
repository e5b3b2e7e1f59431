/*
 * Binds a settings row with three controls: a cache-clearing button, a terms link and a version
 * label. Each control gets a setup lambda through register, which runs with that control as its
 * view. The clear button asks for confirmation in a dialog hosted by the parent fragment before
 * deleting anything. The terms button launches a VIEW intent from that fragment.
 */
package jp.pelvofen.app.view.menu

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.backends.pipeline.Fresco
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Files
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowMenusOtherConfigBinding

class OtherAppConfigItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<OtherAppConfigItem, RowMenusOtherConfigBinding, MenusFragment>(RowMenusOtherConfigBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.btnClearCache) { _ ->
            view.setOnClickListener {
                ConfirmationDialog.show("キャッシュを削除する"
                        , "キャッシュを消去しますか？\nこの処理は数分かかる場合があります。"
                        , negativeText = "キャンセル", positiveText = "削除する", parent = parent).setPositiveCallback {
                    // Runs only after the user confirms: it deletes files on disk and temporary
                    // images, then empties the Fresco caches, then shows a toast.
                    Files.delete(view.context.cacheDir, false)
                    Files.delete(AppUtils.directoryPictures)

                    AppUtils.clearImageTempFiles()

                    // clearCaches empties Fresco's memory and disk caches, so images are fetched
                    // again on next display.
                    Fresco.getImagePipeline().clearCaches()
                    AppToast.instance().show("キャッシュを削除しました")
                }
            }
        }
        register(binding.btnTerms) { _ ->
            view.setOnClickListener {
                // The URL is plain concatenation, so ServerUrl.url must end in "/": a base ending
                // in "/api/" gives ".../api/terms/pelvofen".
                parent.startActivity(Intent(Intent.ACTION_VIEW
                        , Uri.parse(ServerUrl.url + "terms/pelvofen")
                ))
            }
        }
        // "%s".format turns versionName into text, so a null version shows as "null" after the
        // label.
        register(binding.txtAppVersion) { _ ->
            view.text = "バージョン：" + "%s".format(AppUtils.versionName)
        }
    }

    /**
     * Builds this holder from a parent and inflater; the row is inflated with attachToRoot false,
     * so the caller attaches it.
     */
    companion object : HolderFactory<OtherAppConfigItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = OtherAppConfigItemHolder(viewGroup, inflater)
    }

}
