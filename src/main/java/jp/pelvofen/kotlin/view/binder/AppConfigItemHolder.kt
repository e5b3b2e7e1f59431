package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AccountEditActivity
import jp.pelvofen.kotlin.activity.WebAppContext
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.menu.MenusFragment
import jp.pelvofen.kotlin.fragment.menu.NotificationPreferencesFragment
import jp.pelvofen.kotlin.fragment.menu.TimelinePreferencesFragment
import jp.pelvofen.kotlin.fragment.menu.TrafficPreferencesFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory

/**
 * Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
 */
class AppConfigItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<AppConfigItem, MenusFragment>(inflater.inflate(R.layout.row_nb_expanded_menu, viewGroup, false)) {

    init {
        put<TextView>(R.id.txt_name) {
            item -> view.text = item.title
        }
        put<TextView>(R.id.txt_message) {
            item -> view.text = item.value
        }
    }

    override fun onHolderClick(model: AppConfigItem) {
        when(model.kind) {
            AppConfigItem.Kind.AccountSetting ->
                AccountEditActivity.startActivity(parent.safeActivity, WebAppContext.AccountSetting)
            AppConfigItem.Kind.Traffic ->
                (parent as HomeChildFragment).replaceFragment(TrafficPreferencesFragment::class.java)
            AppConfigItem.Kind.Notification ->
                (parent as HomeChildFragment).replaceFragment(NotificationPreferencesFragment::class.java)
            AppConfigItem.Kind.Timeline ->
                (parent as HomeChildFragment).replaceFragment(TimelinePreferencesFragment::class.java)
        }
    }

    /**
     * The companion object is the factory, so an adapter can create these holders without an
     * instance.
     */
    companion object : HolderFactory<AppConfigItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = AppConfigItemHolder(viewGroup, inflater)
    }
}
