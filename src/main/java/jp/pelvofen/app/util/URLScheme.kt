/*
 * Routes an in-app link string to a screen: execute reads the string stored under
 * "pelvofen_scheme", tests it against the registered patterns in declaration order, and runs the
 * handler of the first pattern found anywhere in it. Most handlers rewrite the string into a path
 * plus query values taken from regex groups. They then either start an Activity with it as Intent
 * data or, inside HomeActivity, switch the bottom tab and place a fragment whose arguments carry
 * the rewritten string under the same key. Handlers that switch tabs do nothing when the activity
 * is not a HomeActivity. Strings starting with "http" that match no pattern are opened externally.
 */
package jp.pelvofen.app.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.article.ArticleTrendFragment
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.event.EventInformationFragment
import jp.pelvofen.app.fragment.lab.PelvofenLabFragment
import jp.pelvofen.app.fragment.lab.PelvofenLabHomeFragment
import jp.pelvofen.app.fragment.menu.SalonMessageFragment
import jp.pelvofen.app.fragment.notification.NotificationHomeFragment
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.fragment.ranking.RankingHomeFragment
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchHomeFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment

object URLScheme {

    /**
     * Carries one match into a handler: the activity that received the link, the link string, the
     * bundle passed to execute and the regex match that selected the handler.
     */
    class Argument(val activity: AbstractActivity<*>, val uri: String, val bundle: Bundle, val matchResult: MatchResult) {
        /**
         * Replaces only the link string; matchResult still holds the groups of the original
         * string, so getValue indices keep referring to it after a rewrite.
         */
        constructor(args: Argument, uriToOverwrite: String) : this(args.activity, uriToOverwrite, args.bundle, args.matchResult)

        /**
         * Scoped to Argument so getValue can index the match with brackets; groupValues holds an
         * empty string for an optional group that took no part, and an index beyond the group
         * count throws.
         */
        operator fun MatchResult.get(index: Int): String = groupValues[index]

        /**
         * Index 0 is the whole matched text, and 1 upward are capture groups in pattern order.
         */
        fun getValue(matchResultValueIndex: Int): String = matchResult[matchResultValueIndex]
    }

    /**
     * Returns an empty string when the key is absent, which execute treats as nothing to run.
     */
    private fun Bundle.getScheme(): String = getString("pelvofen_scheme", "")

    /**
     * Narrows to HomeActivity or null, so every tab and fragment step below is skipped outside the
     * home screen.
     */
    private fun AbstractActivity<*>.homeActivity() = if (this is HomeActivity) this else null
    /**
     * Switches the home tab and hands back the HomeActivity for chaining, or returns null without
     * switching when the activity is another screen.
     */
    private fun AbstractActivity<*>.switchingHomeTab(tab: HomeActivity.Tab) = homeActivity()?.apply {
        switching(tab)
    }

    /**
     * True when AppUtils.requestLogin returns false for the activity; handlers that need an
     * account run only in that case.
     */
    private val loggedIn: (Argument) -> Boolean = {
        !AppUtils.requestLogin(it.activity)
    }

    /**
     * Shows a salon search by switching to the Salon tab when the bundle's "enabled_tab_switching"
     * is true; otherwise it acts only if the Salon tab is already current. For
     * "/nail-salon/pre13/maj1/cit101/sta5/x", the sta route uses groups 5 and 4 to build
     * "/nail-salon/search/x" through UriBuilder, with sta=5 added. The cit route does the same
     * with cit and groups 4 and 3.
     */
    private val salonSearchResult: (Argument) -> Unit = { args ->
        (if (args.bundle.getBoolean("enabled_tab_switching")) {
            args.activity.switchingHomeTab(HomeActivity.Tab.Salon)
        } else {
            args.activity.homeActivity()
        })?.let { home ->
            home.currentHomeFragment as? SalonSearchHomeFragment
        }?.let { fragment ->
            val current: Fragment? = fragment.childFragmentManager.findFragmentByTag("SalonSearchFragment")
            // Stores the link in the current SalonSearchHomeFragment's own arguments under the key
            // execute reads, instead of building a new fragment.
            fragment.safeArguments.putString("pelvofen_scheme", args.uri)
            // The top is replaced only when no child tagged "SalonSearchFragment" exists; when one
            // is already shown, only the stored argument changes.
            if (current == null) {
                fragment.replaceTop()
            }
        }
    }

    /**
     * Every design search pattern shares this handler, which passes the link unchanged to the
     * Design tab.
     */
    private val designSearchResult: (Argument) -> Unit = { args ->
        run<DesignSearchResultFragment>(args, HomeActivity.Tab.Design)
    }

    /**
     * Upload and edit links open the upload screen only after the login check passes, with the
     * link unchanged as Intent data.
     */
    private val designUpload: (Argument) -> Unit = {
        if (loggedIn(it)) {
            runByActivity<DesignUploadActivity>(it)
        }
    }

    /**
     * mapOf keeps insertion order, and execute takes the first pattern that find locates anywhere
     * in the string, so specific patterns must stay above broader ones. For example,
     * "/nail-salon/(\d+)/?" would also match "/nail-salon/12/review", and "/ranking/(design|...)"
     * would also match "/ranking/design/hand". The first article pattern's lookahead rejects a
     * number followed by another digit, "#" or fullwidth "＃", so "/article/55#intro" falls to the
     * next entry, which adds anchor=intro. Reservation links are cut back to "/nail-salon/<id>"
     * before the reservation Activity starts.
     */
    private val registered: Map<Regex, (Argument) -> Unit> = mapOf(
        "/nail-salon/?$".toRegex() to { args ->
            args.activity.switchingHomeTab(HomeActivity.Tab.Salon)?.let { home ->
                home.currentHomeFragment as? SalonSearchHomeFragment
            }?.apply {
                // Resets the salon search tab to its top screen without storing any link.
                replaceTop()
            }
        },
        "/nail-salon/(pre\\d+)/(maj\\d+)/(cit\\d+)/(sta\\d+)(/?.*)".toRegex() to { args ->
            salonSearchResult(Argument(args, UriBuilder("/nail-salon/search${args.getValue(5)}").addQuery("sta=${args.getValue(4).replace("sta","")}").build()))
        },
        "/nail-salon/(pre\\d+)/(maj\\d+)/(cit\\d+)(/?.*)".toRegex() to { args ->
            salonSearchResult(Argument(args, UriBuilder("/nail-salon/search${args.getValue(4)}").addQuery("cit=${args.getValue(3).replace("cit","")}").build()))
        },
        "/nail-salon/([a-z]{3}=?.+|geo[0-9.]+,[0-9.]+)".toRegex() to salonSearchResult,
        "nail-salon/search.*#geo".toRegex() to salonSearchResult,
        "/nail-salon/?$".toRegex() to salonSearchResult,
        "/nail-salon/?\\?.+".toRegex() to salonSearchResult,
        "/nail-salon/(\\d+)/review/?$".toRegex() to { args ->
            run<SalonFragment>(Argument(args, UriBuilder(args.uri)
                    .addQuery("salon_id=${args.getValue(1)}")
                    .addQuery("tab=${SalonFragment.Tab.Review.ordinal}")
                    .build()), HomeActivity.Tab.Salon)
        },
        "/nail-salon/(\\d+)/menu/?$".toRegex() to { args ->
            run<SalonFragment>(Argument(args, UriBuilder(args.uri)
                    .addQuery("salon_id=${args.getValue(1)}")
                    .addQuery("tab=${SalonFragment.Tab.Menu.ordinal}")
                    .build()), HomeActivity.Tab.Salon)
        },
        "/nail-salon/(\\d+)/design/?$".toRegex() to { args ->
            run<SalonFragment>(Argument(args, UriBuilder(args.uri)
                .addQuery("salon_id=${args.getValue(1)}")
                .addQuery("tab=${SalonFragment.Tab.Design.ordinal}")
                .build()), HomeActivity.Tab.Salon)
        },
        "/nail-salon/(\\d+)/reservation/?$".toRegex() to { args ->
            runByActivity<SalonReservationActivity>(Argument(args, "/nail-salon/${args.getValue(1)}"))
        },
        "/nail-salon/(\\d+)/reservation/menu?$".toRegex() to { args ->
            runByActivity<SalonReservationActivity>(Argument(args, "/nail-salon/${args.getValue(1)}"))
        },
        "/rebooking/(\\d+)$".toRegex() to { args ->
            runByActivity<SalonReservationActivity>(args)
        },
        "/nail-salon/(\\d+)/review/form/?(\\?.+)?".toRegex() to { args ->
            if (loggedIn(args)) {
                // Adds the salon id from group 1 as salon_id through UriBuilder before starting
                // the review Activity; for example, "/nail-salon/8/review/form" gains salon_id=8.
                runByActivity<SalonPostReviewActivity>(Argument(args, UriBuilder(args.uri).addQuery("salon_id=${args.getValue(1)}").build()))
            }
        },
        "/nail-salon/(\\d+)/review/edit/(\\d+)".toRegex() to { args ->
            if (loggedIn(args)) {
                // Editing carries both ids: group 1 as salon_id and group 2 as review_id.
                runByActivity<SalonPostReviewActivity>(Argument(args, UriBuilder(args.uri).addQuery("salon_id=${args.getValue(1)}").addQuery("review_id=${args.getValue(2)}").build()))
            }
        },
        "/nail-salon/(\\d+)/contact/?".toRegex() to { args ->
            if (loggedIn(args)) {
                // The contact and single-talk screens pass false to run, which hides the
                // navigation menu instead of showing it.
                run<SalonContactFragment>(Argument(args, UriBuilder(args.uri).addQuery("salon_id=${args.getValue(1)}").build()), HomeActivity.Tab.Salon, false)
            }
        },
        "/nail-salon/(\\d+)/practitioner/(\\d+)".toRegex() to { args ->
            run<PractitionerDetailFragment>(Argument(args, UriBuilder(args.uri)
                    .addQuery("salon_id=${args.getValue(1)}")
                    .addQuery("practitioner_id=${args.getValue(2)}").build()), HomeActivity.Tab.Salon)
        },
        "/nail-salon/(\\d+)/?".toRegex() to { args ->
            run<SalonFragment>(Argument(args, UriBuilder(args.uri).addQuery("salon_id=${args.getValue(1)}").build()), HomeActivity.Tab.Salon)
        },
        "/account/talk/?$".toRegex() to { args ->
            if (loggedIn(args)) {
                // The talk list receives the link unchanged; only the login check guards it.
                run<SalonMessageFragment>(args, HomeActivity.Tab.Other)
            }
        },
        "/account/talk/(\\d+)/?$".toRegex() to { args ->
            if (loggedIn(args)) {
                run<TalkFragment>(args, HomeActivity.Tab.Other, false)
            }
        },
        "/profile/(\\d+)/?".toRegex() to { args ->
            run<ProfileFragment>(Argument(args, UriBuilder(args.uri).addQuery("user_id=${args.getValue(1)}").build()), HomeActivity.Tab.Design)
        },
        "/ranking/design/hand".toRegex() to { args ->
            ranking(UriBuilder("/ranking/design")
                    .setQueryAndFragment(Uri.parse(args.uri))
                    .addQuery("kind=1")
                    .build(), args.activity)
        },
        "/ranking/design/foot".toRegex() to { args ->
            ranking(UriBuilder("/ranking/design")
                    .setQueryAndFragment(Uri.parse(args.uri))
                    .addQuery("kind=2")
                    .build(), args.activity)
        },
        "/ranking/(design|nailist|salon|item)/?".toRegex() to { args ->
            ranking(args.uri, args.activity)
        },
        "/account/photo_upload/?$".toRegex() to designUpload,
        "/account/photo_upload/\\?thanks=(\\d+)".toRegex() to designUpload,
        "/account/photo_edit/(\\d+)/?$".toRegex() to designUpload,
        "/design/(tag_[0-9].+)".toRegex() to designSearchResult,
        "/design/keyword/(.+)/".toRegex() to designSearchResult,
        "/design/(tag_[0-9].+)/keyword/(.+)/".toRegex() to designSearchResult,
        "/design/?\\?.+".toRegex() to designSearchResult,
        "/design/?$".toRegex() to { args ->
            run<DesignConditionsSettingFragment>(args, HomeActivity.Tab.Design)
        },
        "/design/(\\d+)/?$".toRegex() to { args ->
            run<DesignDetailFragment<*>>(args, HomeActivity.Tab.Design)
        },
        "/design/album/(\\d+)/?$".toRegex() to { args ->
            runByFragment<DesignAlbumFragment>(args)
        },
        "/(trend|recipe|news)/([a-z]+)?".toRegex() to { args ->
            run<ArticleTrendFragment>(Argument(args, UriBuilder("/${args.getValue(1)}")
                                                                        .setQueryAndFragment(Uri.parse(args.uri))
                                                                        .also { builder ->
                                                                            args.matchResult.groupValues.getOrNull(2)?.let {
                                                                                // Group 2 is optional, so groupValues holds an empty
                                                                                // string when the path has no category; takeIf turns
                                                                                // that into null and skips the query.
                                                                                it.takeIf { it.isNotEmpty() }
                                                                            }?.let {
                                                                                // For "/recipe/gel?x=1" this yields "/recipe" with
                                                                                // the original query and fragment copied and
                                                                                // category=gel added.
                                                                                builder.addQuery("category=$it")
                                                                            }
                                                                        }
                                                                        .build()), HomeActivity.Tab.Other)
        },
        "/article/(\\d+)/?(?![\\d#＃])".toRegex() to { args ->
            runByFragment<ArticleDetailFragment>(args)
        },
        "/article/(\\d+)[#＃](.+)".toRegex() to { args ->
            runByFragment<ArticleDetailFragment>(Argument(args, UriBuilder(args.uri)
                                                                .addQuery("anchor=${args.getValue(2)}")
                                                                .build()))
        },
        "/event/?$".toRegex() to { args ->
            if (loggedIn(args)) {
                // The event list needs login, and the link reaches the fragment unchanged.
                run<EventInformationFragment>(args, HomeActivity.Tab.Other)
            }
        },
        "/event/applied?$".toRegex() to { args ->
            if (loggedIn(args)) {
                // Links ending in "applied" reuse the same fragment, with tab=applied added to the
                // link.
                run<EventInformationFragment>(Argument(args, UriBuilder(args.uri)
                        .addQuery("tab=applied")
                        .build()), HomeActivity.Tab.Other)
            }
        },
        "/account/setting/?$".toRegex() to { args ->
            if (loggedIn(args)) {
                // Account setting and profile editing go through AccountEditActivity.startActivity
                // with a WebAppContext value; the link itself is not passed.
                AccountEditActivity.startActivity(args.activity, WebAppContext.AccountSetting)
            }
        },
        "/account/profile/?$".toRegex() to { args ->
            if (loggedIn(args)) {
                AccountEditActivity.startActivity(args.activity, WebAppContext.EditProfile)
            }
        },
        "webapp".toRegex() to { args ->
            runByActivity<AccountEditActivity>(args)
        },
        "/account/(login|register/entry|signup).*".toRegex() to { args ->
            val redirectUrl: String = Uri.parse(args.uri).getQueryParameter("redirect") ?: ""

            // A register link goes to sign-up only while the stored preference says the user is
            // not a member. Login and signup links, and register links for members, take the login
            // path.
            if (("account/register/entry.*".toRegex().find(args.uri) != null) && !NBPrefs.instance().userIsMember) {
                AccountEditActivity.startActivity(args.activity, WebAppContext.SignUp)
            } else {
                // The redirect query value, or an empty string when there is none, is handed to
                // the login request.
                val requestLogin = AppUtils.requestLogin(args.activity, redirectUrl = redirectUrl)
                // A false result is handled as already logged in, the same reading loggedIn uses,
                // so the redirect can be followed at once.
                if (!requestLogin) {
                    if (redirectUrl.isNotEmpty()) {
                        // Re-enters execute with the redirect string and default flags, so the
                        // redirect is routed through the same table.
                        execute(redirectUrl, args.activity)
                    } else {
                        // Without a redirect, a dialog says the user is already logged in.
                        MessageDialog.show("確認", "ログイン済です", parent = args.activity)
                    }
                }
            }
        },
        "/account/(password/reset/request|pwreset)/?$".toRegex() to { args ->
            AccountEditActivity.startActivity(args.activity, WebAppContext.PasswordRest)
        },
        "/notification".toRegex() to { args ->
            args.activity.switchingHomeTab(HomeActivity.Tab.Notice)?.let { home ->
                home.currentHomeFragment as? NotificationHomeFragment
            }?.let { fragment ->
                fragment.receivedSchemeCallback(args.bundle.getString("notification_target", ""),
                        args.bundle.getInt("notification_salon_id").let { if (it <= 0) null else it },
                        args.bundle.getInt("notificationCategoryId")
                )

                // Bundle.getInt defaults to 0, so a missing salon id becomes null above. The
                // follow-up work here runs only when the action URL is present and non-empty.
                args.bundle.getString("notificationActionUrl")?.let { it.takeIf { it.isNotEmpty() } }?.let { it ->
                    val notificationId = args.bundle.getInt("notificationId")
                    // The schedule id defaults to 0 when absent.
                    val scheduleId = args.bundle.getInt("notificationScheduleId", 0)

                    // Read here only for the statistics key.
                    val userId = NBPrefs.instance().loggedUserId

                    // Firebaseイベントログ追加
                    FirebaseManager.Event.NotificationReceive.send(LinkedHashMap<String, String>().apply {
                        put("category", args.bundle.getInt("notificationCategoryId").toString())
                        // A positive notification id is logged as id; otherwise the schedule id is
                        // logged, even when it is 0.
                        if (notificationId > 0) {
                            put("id", notificationId.toString())
                        } else {
                            put("schedule_id", scheduleId.toString())
                        }
                    })
                    // 統計
                    val id = if (notificationId > 0) "id.notification.action?id=$notificationId"
                             else "id.notification.action?schedule_id=$scheduleId" + (if (userId > 0) "&user_id=$userId" else "")
                    // The key carries id, or schedule_id plus user_id when the user id is
                    // positive. For example, notificationId 0, scheduleId 7 and userId 42 give
                    // "id.notification.action?schedule_id=7&user_id=42"; user_id is never appended
                    // in the id branch.
                    PVManager.instance().put(id)
                    // 通知を開いた状態でDeepLinkアクション
                    HomeActivity.postScheme(args.activity, it)
                }
            }
        },
        "/lab/([a-z_]+)?".toRegex() to { args ->
            args.activity.switchingHomeTab(HomeActivity.Tab.Lab)?.apply {
                // Deferred through post, after which currentHomeFragment is read; the optional
                // group 1 is passed to Page.find, with "null" as the fallback string.
                post {
                    (currentHomeFragment as? PelvofenLabHomeFragment)?.receivedScheme(args.matchResult
                                                                                            .groupValues
                                                                                            .getOrNull(1)
                                                                                            .let { PelvofenLabFragment.Page.find(it ?: "null") })
                }
            }
        },
        "/tutorial/?$".toRegex() to { args ->
            runByActivity<Tutorial2Activity>(args)
        }
    )

    /**
     * Starts T with the link parsed as Intent data; it needs no HomeActivity, so these routes work
     * from any AbstractActivity.
     */
    private inline fun <reified T> runByActivity(args: Argument) {
        args.activity.startActivity(Intent(args.activity, T::class.java).setData(Uri.parse(args.uri)))
    }

    /**
     * Switches to tab and shows or hides the navigation menu. It returns without placing a
     * fragment when the activity is not a HomeActivity, so runByFragment is only called on the
     * home screen.
     */
    private inline fun <reified T : Fragment> run(args: Argument, tab: HomeActivity.Tab, navigationBarEnabled: Boolean = true) {
        args.activity.switchingHomeTab(tab)?.apply {
            if (navigationBarEnabled) {
                showNavigationMenu()
            } else {
                hideNavigationMenu()
            }
        } ?: return
        // Runs after the switch, so currentHomeFragment is read once the tab has changed.
        runByFragment<T>(args)
    }

    /**
     * Asks the current home fragment to replace its content with a new T whose arguments hold the
     * link under "pelvofen_scheme", also passing the link as the third argument. Throws
     * AssertionError when the activity is not a HomeActivity or has no current home fragment; the
     * album and article routes call this directly without switching tabs.
     */
    private inline fun <reified T : Fragment> runByFragment(args: Argument) {
        args.activity.homeActivity()?.currentHomeFragment?.apply {
            replaceFragment(T::class.java,
                            Bundle().apply { putString("pelvofen_scheme", args.uri) },
                            args.uri)
        } ?: throw AssertionError("illegal operation.")
    }

    /**
     * Ranking routes reset the Ranking tab to its top, then hand the link in a fresh bundle to
     * RankingHomeFragment through a posted call; nothing happens outside HomeActivity.
     */
    private fun ranking(uri: String, activity: AbstractActivity<*>) {
        activity.switchingHomeTab(HomeActivity.Tab.Ranking)?.run {
            currentHomeFragment.replaceTop()
            post {
                (currentHomeFragment as? RankingHomeFragment)?.replaceFragmentFromScheme(Bundle().apply { putString("pelvofen_scheme", uri) })
            }
        } ?: return
    }

    /**
     * Entry point taking a bundle that holds the link and optional flags; a null bundle or a
     * missing or empty link returns at once.
     */
    fun execute(args: Bundle?, activity: AbstractActivity<*>) {
        args ?: return
        (args.getScheme().takeIf { it.isNotEmpty() }
            ?: return).let { schemeUri ->
            registered.entries.firstOrNull { it.key.find(schemeUri) != null }?.also { entry ->
                Logger.write("@log", "schemes executed: $schemeUri")
                // The regex runs a second time to get the MatchResult, and the non-null assertion
                // holds because the same pattern just matched the same string. Because find
                // searches anywhere, an absolute http link containing a known path such as
                // /design/12 is routed in-app rather than opened externally.
                entry.value(Argument(activity, schemeUri, args, entry.key.find(schemeUri)!!))
            } ?: schemeUri.takeIf { it.startsWith("http") }?.let {
                // Reached only when no pattern matched. Strings starting with "http" are opened
                // through a posted call, in the in-app browser when "in_app_browser" is true, and
                // anything else is dropped without effect.
                activity.post { activity.openExternallyWithToken(schemeUri, args.getBoolean("in_app_browser", false)) }
            }
        }
    }

    /**
     * Convenience overload that builds the bundle; tab switching, which salonSearchResult checks,
     * defaults to on, and the in-app browser defaults to off.
     */
    fun execute(uri: String, activity: AbstractActivity<*>, tabSwitchEnabled: Boolean = true, inAppBrowser: Boolean = false) {
        execute(Bundle().apply {
            putString("pelvofen_scheme", uri)
            putBoolean("enabled_tab_switching", tabSwitchEnabled)
            putBoolean("in_app_browser", inAppBrowser)
        }, activity)
    }
}
