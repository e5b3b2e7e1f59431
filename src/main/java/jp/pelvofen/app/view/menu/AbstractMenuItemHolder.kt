/*
 * Base holder for the menu grid's cells. Subclasses bind the icon and title through the two helper
 * extensions, and this class sizes each cell and routes taps. Every cell is a quarter of the
 * window wide and HEIGHT_RATIO of that tall. Disabled items get a grey icon and text, lose their
 * ripple and take no clicks. On a tap, each MenuItem.Kind opens a fragment, posts a lab scheme or
 * opens model.scheme externally, then yields an analytics event that is sent afterwards, or none.
 */
package jp.pelvofen.app.view.menu

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.album.MyDesignAlbumsFragment
import jp.pelvofen.app.fragment.article.ArticleListParentFragment
import jp.pelvofen.app.fragment.article.BookmarkedArticleFragment
import jp.pelvofen.app.fragment.article.NewsArticleFragment
import jp.pelvofen.app.fragment.design.LikedDesignFragment
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.lab.PelvofenLabFragment
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.fragment.menu.SalonMessageFragment
import jp.pelvofen.app.fragment.menu.SearchUserFragment
import jp.pelvofen.app.fragment.nailnote.NailnoteListFragment
import jp.pelvofen.app.fragment.salon.MySalonsFragment
import jp.pelvofen.app.fragment.salon.SalonRelatedFavoritesFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationHistoryFragment
import jp.pelvofen.app.fragment.timeline.ProfileDesignTimelineFragment
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder

abstract class AbstractMenuItemHolder<V : ViewBinding>(binding: V) : NBHolder<MenuItem, V, MenusFragment>(binding = binding) {
    /**
     * When disabled, the icon is fetched with secondary_400 passed as the color; when enabled,
     * null is passed, so the drawable comes as-is.
     */
    protected fun ViewBinder<ImageView, MenuItem>.updateIcon(model: MenuItem) {
        view.setImageDrawable(ViewUtil.getDrawable(model.icon, if (!model.enabled) ViewUtil.getColor(R.color.secondary_400) else null))
    }

    /**
     * Title color follows the same enabled flag as the icon, darker when enabled.
     */
    protected fun ViewBinder<TextView, MenuItem>.updateTitle(model: MenuItem) {
        view.text = model.title
        view.setTextColor(ViewUtil.getColor(if (model.enabled) R.color.secondary_900 else R.color.secondary_500))
    }

    /**
     * Integer division happens before the ratio. For example, a width of 1080 gives 270 * 0.7 =
     * 189, and a width of 1081 also gives 189.
     */
    protected val viewHeight: Int
        get() = (windowWidth / 4 * HEIGHT_RATIO).toInt()

    /**
     * Final, so every subclass routes taps the same way. The when is the value of the let block,
     * so it must list every Kind, and a new Kind needs a branch here. Whichever event a branch
     * yields is sent by ?.send() after the navigation call returns.
     */
    final override fun onHolderClick(model: MenuItem) {
        parent.let {
            when (model.kind) {
                MenuItem.Kind.ReservationHistory -> {
                    it.replaceFragment(ReservationHistoryFragment::class.java, Bundle())
                    FirebaseManager.Event.MenuTapReservationHistory
                }
                MenuItem.Kind.Message -> {
                    it.replaceFragment(SalonMessageFragment::class.java)
                    FirebaseManager.Event.MenuTapMessage
                }
                MenuItem.Kind.LikedDesign -> {
                    it.replaceFragment(LikedDesignFragment::class.java, LikedDesignFragment.getArguments())
                    FirebaseManager.Event.MenuTapLikedDesign
                }
                MenuItem.Kind.BookmarkSalon -> {
                    it.replaceFragment(SalonRelatedFavoritesFragment::class.java, SalonRelatedFavoritesFragment.arguments())
                    FirebaseManager.Event.MenuTapLikedSalon
                }
                MenuItem.Kind.BookmarkArticle -> {
                    // Passes the empty-list message and the lab trend path, built the same way as
                    // the Trend branch's scheme.
                    it.replaceFragment(BookmarkedArticleFragment::class.java, BookmarkedArticleFragment.arguments("お気に入り登録した記事がありません\nネイルブックラボでは、トレンドやお役立ち情報をお届けしています", "/lab/" + PelvofenLabFragment.Page.Trend.id))
                    FirebaseManager.Event.MenuTapLikedArticle
                }
                MenuItem.Kind.UploadDesign -> {
                    // requestLogin returning false means the upload screen opens at once;
                    // otherwise login is requested with an UploadDesign action. The event is sent
                    // in both cases. homeActivity must be a DialogParent, or the cast throws.
                    if (!AppUtils.requestLogin(it.homeActivity as DialogParent, action = Action.build(Action.Kind.UploadDesign))) {
                        DesignUploadActivity.startActivity(it.homeActivity)
                    }
                    FirebaseManager.Event.MenuTapPostDesign
                }
                MenuItem.Kind.PostedDesign -> {
                    // Opens the design timeline for the logged-in user's id from prefs.
                    it.replaceFragment(ProfileDesignTimelineFragment::class.java, ProfileDesignTimelineFragment.arguments(it.prefs.loggedUserId))
                    FirebaseManager.Event.MenuTapPostedDesign
                }
                MenuItem.Kind.Nailnotes -> {
                    it.replaceFragment(NailnoteListFragment::class.java, Bundle())
                    // A null result means no analytics event is sent for notes.
                    null
                }
                MenuItem.Kind.NailAlbum -> {
                    it.replaceFragment(MyDesignAlbumsFragment::class.java, Bundle())
                    FirebaseManager.Event.MenuTapDesignAlbum
                }
                MenuItem.Kind.Trend -> {
                    // Lab pages are not replaced as fragments here; "/lab/" plus the page id is
                    // posted to HomeActivity as a scheme.
                    HomeActivity.postScheme(it.safeActivity, "/lab/" + PelvofenLabFragment.Page.Trend.id)
                    FirebaseManager.Event.MenuTapTrend
                }
                MenuItem.Kind.Recipe -> {
                    HomeActivity.postScheme(it.safeActivity, "/lab/" + PelvofenLabFragment.Page.SalonWork.id)
                    FirebaseManager.Event.MenuTapRecipe
                }
                MenuItem.Kind.Event -> {
                    HomeActivity.postScheme(it.safeActivity, "/lab/" + PelvofenLabFragment.Page.EventSeminar.id)
                    FirebaseManager.Event.MenuTapEvent
                }
                MenuItem.Kind.Jobs -> {
                    HomeActivity.postScheme(it.safeActivity, "/lab/" + PelvofenLabFragment.Page.Jobs.id)
                    FirebaseManager.Event.MenuTapRecruitment
                }
                MenuItem.Kind.SearchUser -> {
                    it.replaceFragment(SearchUserFragment::class.java, SearchUserFragment.arguments())
                    FirebaseManager.Event.MenuTapSearchUser
                }
                MenuItem.Kind.FromManagement -> {
                    it.replaceFragment(NewsArticleFragment::class.java, ArticleListParentFragment.arguments("news"))
                    FirebaseManager.Event.MenuTapAnnouncement
                }
                MenuItem.Kind.MySalons -> {
                    it.replaceFragment(MySalonsFragment::class.java)
                    FirebaseManager.Event.MenuTapMySalon
                }
                MenuItem.Kind.SalonManagement -> {
                    // This and the next four kinds require a non-null scheme. A null scheme throws
                    // NullPointerException before any event is sent.
                    it.homeActivity.openExternallyWithToken(model.scheme!!)
                    FirebaseManager.Event.MenuTapSalonManagement
                }
                MenuItem.Kind.PostSalon -> {
                    it.homeActivity.openExternallyWithToken(model.scheme!!)
                    FirebaseManager.Event.MenuTapSalonBanner
                }
                MenuItem.Kind.FAQ -> {
                    it.homeActivity.openExternallyWithToken(model.scheme!!)
                    FirebaseManager.Event.MenuTapFAQ
                }
                MenuItem.Kind.BusinessPlan -> {
                    it.homeActivity.openExternallyWithToken(model.scheme!!)
                    FirebaseManager.Event.MenuTapPlatinumBanner
                }
                MenuItem.Kind.EC -> {
                    it.homeActivity.openExternallyWithToken(model.scheme!!)
                    FirebaseManager.Event.MenuTapEc
                }
            }
        }?.send()
    }

    /**
     * Runs on every bind, so cell size, clickability and ripple always follow the current model
     * rather than a recycled cell's previous state.
     */
    override fun notifyItemChanged(model: MenuItem) {
        super.notifyItemChanged(model)
        itemView.layoutParams.let {
            it.width = windowWidth / 4
            it.height = viewHeight
        }
        if (model.enabled) enableClick() else disableClick()
        itemView.setSafeForeground(if (model.enabled) ViewUtil.getDrawable(R.drawable.ripple) else null)
    }

    companion object {
        /**
         * Height as a fraction of the cell width, used by viewHeight.
         */
        const val HEIGHT_RATIO = 0.7
    }
}
