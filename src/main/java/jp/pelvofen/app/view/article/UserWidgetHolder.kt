/*
 * Shows a user's icon, display name and self-introduction as a card inside a DisappearHolder.
 * Tapping the card replaces the current screen with ProfileFragment for that user's id. iconId and
 * message give DisappearHolder its trash icon and text. The card holder is created lazily on the
 * first read of dataLayoutHolder, and the companion HolderFactory builds instances for the list.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.artilcles.node.UserWidgetNode
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleUserBinding

class UserWidgetHolder(
        viewGroup: ViewGroup, inflater: LayoutInflater)
    : DisappearHolder<ServicesUsersRecordUserRecord, UserWidgetNode>(viewGroup, inflater) {

    override val iconId: Int = R.drawable.ic_btn_trash
    override val message: String = "ユーザ情報は削除されました"
    /**
     * The binding is inflated with a null parent on first access and stays with this holder
     * afterwards.
     */
    private val layoutHolder: NBHolder<ServicesUsersRecordUserRecord, RowArticleUserBinding, ArticleDetailFragment> by lazy {
        object : NBHolder<ServicesUsersRecordUserRecord, RowArticleUserBinding, ArticleDetailFragment>(
                RowArticleUserBinding.inflate(inflater, null, false)) {
            init {
                register(binding.imgUser) {
                    // Requests the 480 size q85 URL and loads it at the 480 width. The outer
                    // UserWidgetHolder is passed as the third argument.
                    view.set(it.icon, NBImage.Size._480.width, this@UserWidgetHolder) { image ->
                        image.get_q85_Url(NBImage.Size._480)
                    }
                }
                register(binding.txtName) { view.text = it.displayName }
                register(binding.txtIntroduction) { view.text = it.selfIntroductionText }
            }

            /**
             * Requires the parent to be a HomeChildFragment; any other parent makes the cast throw
             * a ClassCastException. Only the user's id is passed to ProfileFragment.
             */
            override fun onHolderClick(model: ServicesUsersRecordUserRecord) {
                (parent as HomeChildFragment<*, *>).replaceFragment(ProfileFragment::class.java,
                        ProfileFragment.arguments(model.id))
            }
        }
    }

    /**
     * Reading this property creates the lazy holder above.
     */
    override val dataLayoutHolder: NBHolder<ServicesUsersRecordUserRecord, *, ArticleDetailFragment>
            get() = layoutHolder

    companion object : HolderFactory<UserWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): UserWidgetHolder =
                UserWidgetHolder(viewGroup, inflater)
    }
}
