/*
 * Row of the menu list that shows an NBMenuItem's title and value and, on tap, routes by the
 * item's kind. Account settings start an activity. The preference and guide kinds replace the
 * current fragment. The support kind opens the store page through an intent. Contact and letter
 * open server pages through openExternallyWithToken. The parent is typed as MenusFragment, but the
 * fragment-replacing branches cast it to HomeChildFragment, so those kinds need a parent of that
 * type or the cast throws.
 */
package jp.pelvofen.app.view.menu

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.fragment.article.GuideArticleFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.fragment.menu.NotificationPreferencesFragment
import jp.pelvofen.app.fragment.menu.TimelinePreferencesFragment
import jp.pelvofen.app.fragment.menu.TrafficPreferencesFragment
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNbExpandedMenuBinding

/**
 * Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
 */
class NBMenuItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<NBMenuItem, RowNbExpandedMenuBinding, MenusFragment>(RowNbExpandedMenuBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Each register call binds one view to the model; the lambda reads view from its receiver, so
     * here view is the registered text view and is refreshed on every bind.
     */
    init {
        register(binding.txtName) {
            item -> view.text = item.title
        }
        register(binding.txtMessage) {
            item -> view.text = item.value
        }
    }

    /**
     * Each of the nine kinds has its own branch, so a new Kind needs a branch added here for its
     * row to do anything on tap.
     */
    override fun onHolderClick(model: NBMenuItem) {
        when(model.kind) {
            NBMenuItem.Kind.AccountSetting ->
                AccountEditActivity.startActivity(parent.safeActivity, WebAppContext.AccountSetting)
            NBMenuItem.Kind.Traffic ->
                (parent as HomeChildFragment<*, *>).replaceFragment(TrafficPreferencesFragment::class.java)
            NBMenuItem.Kind.Notification ->
                (parent as HomeChildFragment<*, *>).replaceFragment(NotificationPreferencesFragment::class.java)
            NBMenuItem.Kind.Timeline ->
                (parent as HomeChildFragment<*, *>).replaceFragment(TimelinePreferencesFragment::class.java)
            // The app's store page, where the user can rate it.
            NBMenuItem.Kind.SupportPelvofen ->
                parent.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + parent.safeActivity.packageName)))
            // Both guide kinds open the same fragment and differ only in the key given to
            // arguments; the row's title is passed along as the second argument.
            NBMenuItem.Kind.UserGuide ->
                (parent as HomeChildFragment<*, *>).replaceFragment(GuideArticleFragment::class.java,
                        GuideArticleFragment.arguments("user_guide", model.title))
            NBMenuItem.Kind.SalonWorkGuide ->
                (parent as HomeChildFragment<*, *>).replaceFragment(GuideArticleFragment::class.java,
                        GuideArticleFragment.arguments("salon_guide", model.title))
            // Contact and Letter build their address by appending a relative path to
            // ServerUrl.url, so that base has to end with a slash for the path to join correctly.
            NBMenuItem.Kind.Contact ->
                parent.homeActivity.openExternallyWithToken(ServerUrl.url + "account/support/")
            NBMenuItem.Kind.Letter ->
                parent.homeActivity.openExternallyWithToken(ServerUrl.url + "account/letter/")
        }
    }

    /**
     * The companion object is the factory, so an adapter can create these holders without an
     * instance.
     */
    companion object : HolderFactory<NBMenuItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = NBMenuItemHolder(viewGroup, inflater)
    }
}
