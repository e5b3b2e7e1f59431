/*
 * Shows a user card inside an article on top of DisappearHolder, supplying a lazily built inner
 * holder plus a trash icon and a fixed message. The inner holder binds the icon, name and
 * introduction from a User and opens the profile screen on click. The companion creates instances
 * for an adapter.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.NBImage.Size
import jp.pelvofen.kotlin.model.artilcles.node.UserWidgetNode
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.PelvofenScheme.AppScheme
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class UserWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : DisappearHolder<User, UserWidgetNode>(viewGroup, inflater) {
    /**
     * Built on first access, so the row layout is inflated only when this property is first read.
     */
    override val dataLayoutHolder: AbstractHolder<User, ArticleDetailFragment> by lazy {
        // Inflated with a null root, so the row's root layout params from XML are not resolved
        // against any parent.
        object : AbstractHolder<User, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_user, null, false)) {
            init {
                // Passes the outer UserWidgetHolder rather than this inner holder to set, and asks
                // for the q85 URL at the 480 size.
                put<NBImageDraweeView>(R.id.img_user) { view.set(it.icon, Size._480.width, this@UserWidgetHolder) { image -> image.get_q85_Url(Size._480) } }
                put<TextView>(R.id.txt_name) { view.text = it.name }
                put<TextView>(R.id.txt_introduction) { view.text = it.introduction }
            }

            override fun onHolderClick(model: User) {
                // Opens the user's profile through its app scheme path
                parent.replaceFragment(ProfileFragment::class.java, Bundle().apply {
                    // For a user id of 42, the scheme becomes the profile path followed by "/42".
                    putString("scheme", AppScheme.Profile.path + "/" + model.id)
                })
            }
        }
    }

    override val iconId: Int
        get() = R.drawable.ic_btn_trash
    /**
     * Fixed Japanese text saying that the user information was deleted, paired with the trash icon
     * above.
     */
    override val message: String
        get() = "ユーザ情報は削除されました"


    companion object : HolderFactory<UserWidgetHolder>{
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = UserWidgetHolder(viewGroup, inflater)
    }
}
