package jp.pelvofen.kotlin.view.binder

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.api.AuthTokenRequest
import jp.pelvofen.kotlin.fragment.article.ArticleListParentFragment
import jp.pelvofen.kotlin.fragment.article.GuideArticleFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.fragment.menu.MenusFragment
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.util.Files

class OtherAppConfigItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<OtherAppConfigItem, MenusFragment>(inflater.inflate(R.layout.row_menus_other_config, viewGroup, false)) {

    init {
        this.put<View>(R.id.btn_clear_cache) { _ ->
            view.setOnClickListener {
                ConfirmationDialog.show("キャッシュを削除する"
                        , "キャッシュを消去しますか？\nこの処理は数分かかる場合があります。"
                        , "キャンセル", "削除する", fragment = parent).setPositiveCallback {
                    Files.delete(context.cacheDir, false)
                    Files.delete(AppUtils.getDirectoryPictures())

                    AppUtils.clearImageTempFiles()

                    // Fresco keeps its own memory and disk caches, so deleting files alone would
                    // leave decoded images cached.
                    Fresco.getImagePipeline().clearCaches()
                    AppToast.instance().show("キャッシュを削除しました")
                }
            }
        }
        this.put<View>(R.id.btn_terms) { _ ->
            view.setOnClickListener {
                // ACTION_VIEW hands the terms URL to an external app; the path is appended
                // directly to the server base URL.
                parent.startActivity(Intent(Intent.ACTION_VIEW
                        , Uri.parse(ServerUrl.getUrl() + "terms/pelvofen")
                ))
            }
        }
        this.put<View>(R.id.btn_user_guid) { _ ->
            view.setOnClickListener {
                (parent as HomeChildFragment).replaceFragment(GuideArticleFragment::class.java,
                        ArticleListParentFragment.arguments("user_guide"))
            }
        }
        this.put<View>(R.id.btn_contact) { _ ->
            view.setOnClickListener {
                // The finish callback hides this loading indicator once the request completes.
                parent.showLoading()
                AuthTokenRequest(ServerUrl.getUrl() + "account/support/",
                        parent.homeActivity as AbstractActivity)
                        .setHeartbeatSensible(parent)
                        .finish { parent.hideLoading() }
                        .execute()
            }
        }

        // The bound value is ignored; the text comes from the installed version name.
        this.put<TextView>(R.id.txt_app_version) { _ ->
            view.text = "バージョン：" + "%s".format(AppUtils.getVersionName())
        }
    }

    companion object : HolderFactory<OtherAppConfigItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = OtherAppConfigItemHolder(viewGroup, inflater)
    }

}
