/*
 * Turns link strings, either the app's own scheme paths or web URLs, into in-app navigation. apply
 * first searches the AppScheme patterns against the raw string. If none matches and the link is on
 * one of the app's hosts, it rewrites the web path through replaceMapping into an app path, stores
 * that path back in the bundle under "pelvofen_scheme", and picks the AppScheme whose path equals
 * the first path segment. A chosen AppScheme runs execute, which calls the caller's callback and
 * then a carry-out that starts an Activity or swaps a fragment inside HomeActivity's current home
 * fragment. Unclaimed http links open outside the app or through openExternallyWithToken; other
 * unclaimed links are dropped.
 */
package jp.pelvofen.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import java.net.URI
import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.DesignUploadActivity
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.activity.LimitationActivity
import jp.pelvofen.app.activity.SalonPostReviewActivity
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.activity.Tutorial2Activity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.article.ArticleRecipeFragment
import jp.pelvofen.app.fragment.article.ArticleTrendFragment
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.fragment.design.DesignHomeFragment
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.fragment.dialog.MessageDialog
import jp.pelvofen.app.fragment.event.EventInformationFragment
import jp.pelvofen.app.fragment.menu.SalonMessageFragment
import jp.pelvofen.app.fragment.notification.NotificationFragment
import jp.pelvofen.app.fragment.notification.NotificationHomeFragment
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.fragment.ranking.RankingFragment
import jp.pelvofen.app.fragment.ranking.RankingHomeFragment
import jp.pelvofen.app.fragment.salon.SalonContactFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchHomeFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment

object PelvofenScheme {
    /**
     * Maps a regex searched in the web path to a replacement in which $1, $2 are the regex's
     * groups. Because this is a linkedMapOf, apply tries the keys in the order written here, so an
     * earlier key shadows a later one. For example, "/design/\\?.+" sits before "/design/?$", so
     * "/design/?color=red" is sent to the search results and not to the conditions screen.
     */
    private val replaceMapping = linkedMapOf(
        "^/?$" to AppScheme.Top.path,
        "/profile/(\\d+)/?$" to "${AppScheme.Profile.path}/$1",
        "/tutorial" to AppScheme.Tutorial.path,
        "/nail-salon/(pre\\d+)/(maj\\d+)/(cit\\d+)(.*)" to "${AppScheme.SearchSalon.path}/$3$4",
        "/nail-salon/([a-z]{3}=?.+|geo[0-9.]+,[0-9.]+)" to "${AppScheme.SearchSalon.path}/$1",
        "nail-salon/search.*#geo" to "${AppScheme.SearchSalon.path}/",
        "/nail-salon/?$" to "${AppScheme.SearchSalon.path}/",
        "/nail-salon/\\?.+" to AppScheme.SearchSalon.path,
        "/nail-salon/(\\d+)/review/form/?(\\?.+)?" to "${AppScheme.SalonReview.path}/$1",
        "/nail-salon/(\\d+)/review/$" to "${AppScheme.SalonReviewTimeline.path}/$1/?tab=${SalonFragment.Tab.Review.ordinal}",
        "/nail-salon/(\\d+)/menu/$" to "${AppScheme.SalonMenuTimeline.path}/$1/?tab=${SalonFragment.Tab.Menu.ordinal}",
        "/nail-salon/(\\d+)/design/$" to "${AppScheme.SalonDesignTimeline.path}/$1/?tab=${SalonFragment.Tab.Design.ordinal}",
        "/nail-salon/(\\d+)/reservation/?$" to "${AppScheme.SalonReservation.path}/$1",
        "/nail-salon/(\\d+)/reservation/menu?$" to "${AppScheme.SalonReservation.path}/$1",
        "/nail-salon/(\\d+)/contact/?" to "${AppScheme.SalonContact.path}/$1",
        "/nail-salon/(\\d+)/?$" to "${AppScheme.Salon.path}/$1",
        "/nail-salon/(\\d+)/review/edit/(\\d+)" to "${AppScheme.SalonReviewEdit.path}/?salon_id=$1&review_id=$2",
        "/nail-salon/(\\d+)/practitioner/(\\d+)" to "${AppScheme.Practitioner.path}/?salon_id=$1&practitioner_id=$2",
        "/account/talk/?$" to "${AppScheme.SalonMessage.path}/",
        "/account/talk/(\\d+)/?$" to "${AppScheme.SalonTalk.path}/$1",
        "/account/photo_upload/\\?thanks=(\\d+)" to "${AppScheme.DesignUploadWithThanks.path}/",
        "/ranking/design/hand" to "${AppScheme.Ranking.path}/design?kind=1",
        "/ranking/design/foot" to "${AppScheme.Ranking.path}/design?kind=2",
        "/ranking/design/?$" to "${AppScheme.Ranking.path}/design",
        "/ranking/nailist/" to "${AppScheme.Ranking.path}/nailist",
        "/ranking/salon/" to "${AppScheme.Ranking.path}/salon",
        "/account/photo_upload/?$" to AppScheme.DesignUpload.path,
        "/account/photo_edit/(\\d+)/?$" to "${AppScheme.DesignEdit.path}/$1",
        "/account/profile/?$" to AppScheme.ProfileEdit.path,
        "/account/setting/?$" to AppScheme.AccountSetting.path,
        "/design/(tag_[0-9].+)" to "${AppScheme.PhotoSearchResult.path}/$1",
        "/design/keyword/(.+)/" to "${AppScheme.PhotoSearchResult.path}/keyword/$1/",
        "/design/(tag_[0-9].+)/keyword/(.+)/" to "${AppScheme.PhotoSearchResult.path}/$1/keyword/$2/",
        "/design/\\?.+" to AppScheme.PhotoSearchResult.path,
        "/design/?$" to AppScheme.PhotoSearchConditions.path,
        "/design/(\\d+)/?$" to "${AppScheme.Photo.path}/$1",
        "/design/album/(\\d+)/?$" to "${AppScheme.DesignAlbum.path}/$1",
        "/recipe/(\\?category=\\d+)?$" to AppScheme.ArticleRecipe.path,
        "/trend/(\\?category=\\d+)?$" to AppScheme.ArticleTrend.path,
        "/article/(\\d+)[#＃](.+)" to "${AppScheme.ArticleTrendDetail.path}/$1?anchor=$2",
        "/article/(\\d+)" to "${AppScheme.ArticleTrendDetail.path}/$1",
        "/event/?$" to "${AppScheme.EventList.path}/",
        "/event/applied/?$" to "${AppScheme.EventList.path}/?tab=applied",
    )


    /**
     * Sent as a Serializable extra to LimitationActivity by limitAccessToPelvofen.
     */
    enum class Limitation {
        ForceUpgrade,
        Maintenance,
    }

    /**
     * Strategy that AppScheme.carryOut uses by default to open the screen for a matched entry.
     */
    interface AbstractCarryOut {
        fun onCarryOut(activity: AbstractActivity<*>, scheme: AppScheme, args: Bundle)
    }

    /**
     * Pairs an app path with the class to open and the pattern that findPelvofenScheme searches
     * for.
     */
    open class Scheme(
        val path: String,
        val clazz: Class<*>,
        regex: String = "",
    ) {
        /**
         * With no suffix, the pattern accepts the path only at the very start of the string or
         * right after the fixed app-scheme prefix. With a suffix, the pattern is the path plus the
         * suffix and has no start anchor. For example, Photo becomes "photo/(\\d+)/?$", which is
         * found inside any string ending in "photo/12".
         */
        val regex: Regex = Regex(if (regex.isEmpty()) "(^|^nailbookapp://)${path}" else "${path}${regex}")
    }

    /**
     * A Scheme that also carries a home tab and a navigation-bar flag; tab is null when none is
     * given.
     */
    open class HomeScheme(
        path: String,
        clazz: Class<*>,
        regex: String = "",
        val tab: HomeActivity.Tab? = null,
        val navigationBarEnabled: Boolean = true,
    ) : Scheme(path, clazz, regex)

    /**
     * Starts scheme.clazz with the bundle's "pelvofen_scheme" string as the Intent data. By this
     * point apply may already have replaced that string with the rewritten app path.
     */
    private class ActivityCarryOut : AbstractCarryOut {
        override fun onCarryOut(activity: AbstractActivity<*>, scheme: AppScheme, args: Bundle) {
            activity.startActivity(
                Intent(activity, scheme.scheme.clazz).setData(schemeUri(args))
            )
        }
    }

    private class HomeFragmentCarryOut : AbstractCarryOut {
        override fun onCarryOut(activity: AbstractActivity<*>, scheme: AppScheme, args: Bundle) {
            // AssertionError is an Error, not an Exception, so apply's catch block does not stop
            // it and it leaves apply.
            val homeActivity = (activity as? HomeActivity)
                ?: throw AssertionError("activity is not HomeActivity.")
            val parent = homeActivity.currentHomeFragment
            // The fragment gets the scheme string under "scheme"; the same string is also passed
            // as the third argument.
            parent.replaceFragment(
                scheme.scheme.clazz as Class<Fragment>,
                Bundle().apply { putString("scheme", scheme(args)) },
                scheme(args)
            )
        }
    }

    /**
     * Returns "" when the key is missing or holds null, which apply treats as nothing to do.
     */
    private fun scheme(bundle: Bundle): String = bundle.getString("pelvofen_scheme", "")
    private fun schemeUri(bundle: Bundle): Uri = scheme(bundle).toUri()

    /**
     * Opens LimitationActivity with the limitation and message as extras. FLAG_ACTIVITY_NEW_TASK
     * lets a Context that is not an Activity start it.
     */
    @JvmStatic
    fun limitAccessToPelvofen(ctx: Context, limitation: Limitation, message: String) {
        ctx.startActivity(
            Intent(ctx, LimitationActivity::class.java)
                .putExtra("limitation", limitation)
                .putExtra("limitation_message", message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * @param activity コンテキストです。
     * @param args pelvofen_scheme に値が入っている必要があります。
     * @param inAppBrowser アプリ内ブラウザで起動するかどうか
     * @param executeBeforeCallback ネイティブで処理をしないリンクなどはコールバックが呼ばずに終了するので
     * 送客処理など、共通して必要な処理を実行する。 */
    @JvmStatic
    fun apply(
        activity: AbstractActivity<*>,
        args: Bundle?,
        inAppBrowser: Boolean = (args?.getBoolean("in_app_browser", false) ?: false),
        executeBeforeCallback: (scheme: AppScheme) -> Unit = {},
    ) {
        // A null bundle, or a missing or empty "pelvofen_scheme", is ignored.
        if (args == null || scheme(args).isEmpty()) {
            return
        }
        try {
            // URI.create throws on a malformed string; that exception, and others raised below,
            // end in the catch at the bottom.
            val scheme = URI.create(scheme(args))
            val domain = URI.create(ServerUrl.getUrl())
            // The app's own scheme names, one of them for the development build. A link counts as
            // an app link when its URI scheme equals either name.
            val nbScheme = activity.getString(R.string.nb_scheme)
            val devNbScheme = activity.getString(R.string.nb_scheme_dev)
            val schemeIsAppScheme = scheme.scheme == nbScheme || scheme.scheme == devNbScheme
            // URI.fragment is the decoded text after '#', or "" when there is none. It is re-added
            // to a rewritten path at the end.
            val anchor = scheme.fragment
                ?: ""
            // The raw string is tried first. Because suffix patterns are not anchored at the
            // start, a full URL whose text contains an entry's path and suffix is taken here,
            // before any rewriting, and the carry-out then receives the unchanged string.
            val appScheme = findPelvofenScheme(scheme(args))
            if (appScheme != null) {
                appScheme.execute(activity, args, executeBeforeCallback)
                return
            }
            // Rewriting is tried only for the server host from ServerUrl, a fixed extra host, a
            // host equal to an app scheme name, or any app-scheme URI.
            val hostMatch = scheme.host == domain.host
                    || scheme.host == "service.example"
                    || scheme.host == nbScheme
                    || scheme.host == devNbScheme
                    || schemeIsAppScheme
            if (hostMatch) {
                for (key in replaceMapping.keys) {
                    // In an app-scheme URI the first path word is parsed as the host. For "<app
                    // scheme>://nail-salon/12", the host is "nail-salon" and the path is "/12", so
                    // the host is joined back to give "/nail-salon/12".
                    val path = if (schemeIsAppScheme) "/${scheme.host}${scheme.path}" else scheme.path
                    // The pattern is not anchored unless it says so, and only the matched text is
                    // rewritten: in "/article/55" the key "/article/(\\d+)" gives
                    // "article_detail/55", and anything in the path outside the match is dropped.
                    // A key that fails on the path is tried on the path and its query, so keys
                    // such as "/design/\\?.+" can match.
                    val find = (key.toRegex().find(path) ?: scheme.rawQuery?.let { key.toRegex().find("$path?$it") })?.groups?.get(0)?.value
                    // A matching key whose rewritten path has no AppScheme does not stop the loop;
                    // the next key is then tried.
                    if (find != null) {
                        val sb = StringBuilder(key.toRegex().replace(find, replaceMapping[key]!!))
                        // Collects every key=value pair in the whole original URI whose key is
                        // lowercase letters, '-' or '_' and whose value is letters, digits, '-' or
                        // '_'. Pairs carry over only in this form; anything else in the query is
                        // lost.
                        val match = "([a-z\\-_]+=[0-9a-zA-Z\\-_]+)".toRegex().findAll(scheme.toString())
                        val parameters = match.mapNotNull { it.groupValues.getOrNull(1) }.toList()
                        if (parameters.isNotEmpty()) {
                            // Joins with '&' when the replacement already has a query. For
                            // example, "/ranking/design/hand?sort=new" becomes
                            // "nb_ranking/design?kind=1&sort=new".
                            if (sb.toString().contains("?")) {
                                sb.append("&")
                            } else {
                                sb.append("?")
                            }
                            sb.append(parameters.joinToString("&"))
                        }
                        if (anchor.isNotEmpty()) {
                            sb.append("#$anchor")
                        }
                        val rewrittenPath = sb.toString()
                        // Takes the first non-empty piece between '/' and '?'.
                        // "salon_review_edit/?salon_id=3&review_id=9" gives "salon_review_edit".
                        val type = rewrittenPath.split("/", "?")
                            .firstOrNull { it.isNotEmpty() }
                        // Written back before execute, because carryOut reads the rewritten value
                        // from "pelvofen_scheme".
                        args.putString("pelvofen_scheme", rewrittenPath)
                        // Matches on exact path equality only; an entry's regex is not checked
                        // here, so extra query text after the path does not block a match.
                        val matchedScheme = AppScheme.values().firstOrNull { scheme ->
                            scheme.path == type
                        }
                        if (matchedScheme != null) {
                            matchedScheme.execute(activity, args, executeBeforeCallback)
                            return
                        }
                    }
                }
            }
            // Any non-http scheme that nothing claimed ends here silently. startsWith("http") also
            // covers https.
            if (!scheme.scheme.startsWith("http")) {
                return
            }
            val intent = Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Links on other hosts go to the system ACTION_VIEW handler. Links on the app's hosts
            // are deferred through activity.post to openExternallyWithToken with the inAppBrowser
            // choice.
            if (!hostMatch) {
                activity.startActivity(intent.setData(scheme.toString().toUri()))
            } else {
                activity.post {
                    activity.openExternallyWithToken(scheme(args), inAppBrowser)
                }
            }
        } catch (e: Exception) {
            // Any Exception from parsing, casting or a carry-out is logged with the scheme string
            // and then swallowed.
            CrashlyticsLogger.exception("action: [${scheme(args)}]\n${e.message}")
        }
    }

    /**
     * @param activity コンテキストです。
     * @param action URIスキーム
     * @param inAppBrowser アプリ内ブラウザで起動するかどうか
     * @param executeBeforeCallback ネイティブで処理をしないリンクなどはコールバックが呼ばずに終了するので
     * 送客処理など、共通して必要な処理を実行する。
     */
    @JvmStatic
    fun apply(
        activity: AbstractActivity<*>,
        action: String?,
        inAppBrowser: Boolean = false,
        executeBeforeCallback: (scheme: AppScheme) -> Unit = {},
    ) {
        // A null action gives a null bundle, so the call below returns at once. inAppBrowser is
        // passed explicitly because the new bundle has no "in_app_browser" key.
        val args = action?.let {
            Bundle().apply { putString("pelvofen_scheme", it) }
        }
        apply(activity, args, inAppBrowser, executeBeforeCallback)
    }

    @JvmStatic
    fun findPelvofenScheme(action: String): AppScheme? {
        // Returns the first entry, in declaration order, whose pattern is found anywhere in
        // action, or null when none is found.
        return AppScheme.entries
            .asSequence()
            .filter { it.scheme.regex.pattern.isNotEmpty() }
            .find { it.scheme.regex.find(action) != null }
    }

    // 順番が重要なので並び替えるとバグります
    enum class AppScheme(val scheme: Scheme, private val carryOut: AbstractCarryOut? = null) {
        /**
         * Entries are searched in this order, so reordering them changes which entry wins when
         * several patterns match. The lookbehind makes "top" count only at the start or right
         * after "://": "top?page=2" matches, and "stop" does not.
         */
        Top(
            HomeScheme("top", HomeActivity::class.java, "(?<=^top|://top)([/?#].*)?$", HomeActivity.Tab.Design)
        ) {
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                // "top?page=3" gives 3, and no page gives 1. A non-numeric page throws
                // NumberFormatException, which apply's catch handles.
                val page = (schemeUri(args).getQueryParameter("page") ?: "1").toInt()
                ((activity as HomeActivity).currentHomeFragment as DesignHomeFragment).replaceFragmentFromScheme(
                    Bundle().apply { putInt("page", page) }
                )
            }
        },

        Photo(
            HomeScheme("photo", DesignDetailFragment::class.java, "/(\\d+)/?$", HomeActivity.Tab.Design),
            HomeFragmentCarryOut()
        ),

        Profile(
            HomeScheme("profile", ProfileFragment::class.java, "/(\\d+)/?$", HomeActivity.Tab.Design),
            HomeFragmentCarryOut()
        ),

        /**
         * The ids must appear in this order, as the replaceMapping rewrite writes them.
         */
        Practitioner(
            HomeScheme(
                "practitioner",
                PractitionerDetailFragment::class.java,
                "/?\\?salon_id=(\\d+)&practitioner_id=(\\d+)",
                HomeActivity.Tab.Salon
            ),
            HomeFragmentCarryOut()
        ),

        Salon(
            HomeScheme("salon", SalonFragment::class.java, "/(\\d+)/?$", HomeActivity.Tab.Salon),
            HomeFragmentCarryOut()
        ),

        SalonReview(
            Scheme("salon_review", SalonPostReviewActivity::class.java, "/(\\d+)/?$"),
            ActivityCarryOut()
        ),

        SalonReviewEdit(
            Scheme("salon_review_edit", SalonPostReviewActivity::class.java, "/?\\?salon_id=(\\d+)&review_id=(\\d+)"),
            ActivityCarryOut()
        ),

        /**
         * The tab ordinal in the query must equal the one the replaceMapping rewrite appends.
         * Because of the final $, anything appended after it stops the pattern, but the
         * first-segment lookup in apply still finds this entry.
         */
        SalonReviewTimeline(
            HomeScheme(
                "salon_review_timeline",
                SalonFragment::class.java,
                "/(\\d+)/?\\?tab=${SalonFragment.Tab.Review.ordinal}$",
                HomeActivity.Tab.Salon
            ),
            HomeFragmentCarryOut()
        ),

        SalonMenuTimeline(
            HomeScheme(
                "salon_menu_timeline",
                SalonFragment::class.java,
                "/(\\d+)/?\\?tab=${SalonFragment.Tab.Menu.ordinal}$",
                HomeActivity.Tab.Salon
            ),
            HomeFragmentCarryOut()
        ),

        SalonDesignTimeline(
            HomeScheme(
                "salon_design_timeline",
                SalonFragment::class.java,
                "/(\\d+)/?\\?tab=${SalonFragment.Tab.Design.ordinal}$",
                HomeActivity.Tab.Salon
            ),
            HomeFragmentCarryOut()
        ),

        SalonReservation(
            Scheme("reservation", SalonReservationActivity::class.java, "/(\\d+)/?$"),
            ActivityCarryOut()
        ),

        ReSalonReservation(
            Scheme("re_reservation", SalonReservationActivity::class.java, "/(\\d+)/?$"),
            ActivityCarryOut()
        ),

        /**
         * The false value is the navigationBarEnabled flag.
         */
        SalonContact(
            HomeScheme("salon_contact", SalonContactFragment::class.java, "/(\\d+)/?", HomeActivity.Tab.Salon, false),
            HomeFragmentCarryOut()
        ),

        Ranking(
            HomeScheme("nb_ranking", RankingFragment::class.java, "/(design|nailist|salon)", HomeActivity.Tab.Ranking)
        ) {
            // Hands the whole scheme string, for example "nb_ranking/design?kind=1", to the
            // ranking home fragment.
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                ((activity as HomeActivity).currentHomeFragment as RankingHomeFragment)
                    .replaceFragmentFromScheme(Bundle().apply {
                        putString("scheme", scheme(args))
                    })
            }
        },

        Notification(
            HomeScheme("notification", NotificationFragment::class.java, tab = HomeActivity.Tab.Notice)
        ) {
            // A missing Bundle int reads as 0. A salon id of 0 or less is passed as null, and the
            // category is passed as is.
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                ((activity as HomeActivity).currentHomeFragment as NotificationHomeFragment).receivedSchemeCallback(
                    args.getString("notification_target", ""),
                    args.getInt("notification_salon_id").takeIf { it > 0 },
                    args.getInt("notificationCategoryId")
                )

                val schemeArgs = args
                // Without a non-empty action URL the notification is only reported to the
                // fragment; no event is logged and no further navigation happens.
                val actionUrl = schemeArgs.getString("notificationActionUrl")
                    ?.takeIf { it.isNotEmpty() } ?: return
                val notificationId = schemeArgs.getInt("notificationId")
                val scheduleId = schemeArgs.getInt("notificationScheduleId", 0)
                val loggedUserId = NBPrefs.instance().loggedUserId
                // Logs "id" when the notification id is positive; otherwise it logs "schedule_id",
                // which is 0 if absent.
                FirebaseManager.Event.NotificationReceive.send(
                    mutableMapOf(
                        "category" to schemeArgs.getInt("notificationCategoryId").toString(),
                        if (notificationId > 0) "id" to notificationId.toString() else "schedule_id" to scheduleId.toString()
                    )
                )
                // For example, notificationId 0, scheduleId 7 and loggedUserId 3 give
                // "id.notification.action?schedule_id=7&user_id=3".
                PVManager.instance().put(
                    if (notificationId > 0) "id.notification.action?id=$notificationId"
                    else "id.notification.action?schedule_id=$scheduleId${if (loggedUserId > 0) "&user_id=$loggedUserId" else ""}"
                )

                // The action URL goes back into scheme handling through HomeActivity.postScheme.
                HomeActivity.postScheme(activity, actionUrl)
            }
        },
        SearchSalon(HomeScheme("search_salon", SalonSearchFragment::class.java, tab = HomeActivity.Tab.Salon)) {
            // Uses safe casts, so it does nothing when the activity is not HomeActivity or the
            // current home fragment is not a SalonSearchHomeFragment.
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                (activity as? HomeActivity)?.let { activity ->
                    val fragment = (activity.currentHomeFragment as? SalonSearchHomeFragment) ?: return
                    val parent = fragment.childFragmentManager.findFragmentByTag("SalonSearchFragment")
                    // The scheme is stored on the home fragment's arguments before the check, so
                    // it is kept even when no new SalonSearchFragment is created.
                    fragment.safeArguments.putString("scheme", scheme(args))
                    // SalonSearchFragmentが既にある場合は置き換えない
                    if (parent == null) {
                        fragment.replaceTop()
                    }
                }
            }
        },

        PhotoSearchConditions(
            HomeScheme(
                "photo_search_conditions",
                DesignConditionsSettingFragment::class.java,
                tab = HomeActivity.Tab.Design
            ),
            HomeFragmentCarryOut()
        ),
        PhotoSearchResult(
            HomeScheme("photo_search_result", DesignSearchResultFragment::class.java, tab = HomeActivity.Tab.Design),
            HomeFragmentCarryOut()
        ),

        Tutorial(
            Scheme("tutorial", Tutorial2Activity::class.java),
            ActivityCarryOut()
        ),

        SalonTalk(
            HomeScheme("account_talk", TalkFragment::class.java, "/(\\d+)/?$", HomeActivity.Tab.Other, false),
            HomeFragmentCarryOut()
        ),

        DesignUploadWithThanks(
            HomeScheme(
                "design_upload_with_thanks",
                DesignUploadActivity::class.java,
                "/?thanks_id=(\\d+)",
                HomeActivity.Tab.Design
            ),
            ActivityCarryOut()
        ) {
            // Only members reach the ActivityCarryOut; others get an error toast and nothing
            // opens.
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                if (NBPrefs.instance().userIsMember) {
                    super.carryOut(activity, args)
                } else {
                    AppToast.instance().error("ログインしてください")
                }
            }
        },

        SalonMessage(
            HomeScheme("account_message", SalonMessageFragment::class.java, tab = HomeActivity.Tab.Other),
            HomeFragmentCarryOut()
        ),

        WebApp(
            Scheme("webapp", AccountEditActivity::class.java), ActivityCarryOut()
        ),
        DesignUpload(
            HomeScheme("design_upload", DesignUploadActivity::class.java, tab = HomeActivity.Tab.Design),
            ActivityCarryOut()
        ) {
            // Same member gate as DesignUploadWithThanks.
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                if (NBPrefs.instance().userIsMember) {
                    super.carryOut(activity, args)
                } else {
                    AppToast.instance().error("ログインしてください")
                }
            }
        },
        DesignEdit(
            HomeScheme("design_edit", DesignUploadActivity::class.java, tab = HomeActivity.Tab.Design),
            ActivityCarryOut()
        ) {
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                if (NBPrefs.instance().userIsMember) {
                    super.carryOut(activity, args)
                } else {
                    AppToast.instance().error("ログインしてください")
                }
            }
        },
        ProfileEdit(
            HomeScheme("profile_edit", AccountEditActivity::class.java, tab = HomeActivity.Tab.Other),
            ActivityCarryOut()
        ) {
            // Starts AccountEditActivity through its own helper with the EditProfile context, so
            // the scheme string is not passed on.
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                if (NBPrefs.instance().userIsMember) {
                    AccountEditActivity.startActivity(activity, WebAppContext.EditProfile)
                } else {
                    AppToast.instance().error("ログインしてください")
                }
            }
        },
        AccountSetting(
            HomeScheme("account_setting", AccountEditActivity::class.java, tab = HomeActivity.Tab.Other),
            ActivityCarryOut()
        ) {
            // Like ProfileEdit, but opens the AccountSetting context.
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                if (NBPrefs.instance().userIsMember) {
                    AccountEditActivity.startActivity(activity, WebAppContext.AccountSetting)
                } else {
                    AppToast.instance().error("ログインしてください")
                }
            }
        },

        ArticleTrend(
            HomeScheme("trend", ArticleTrendFragment::class.java, tab = HomeActivity.Tab.Other),
            HomeFragmentCarryOut()
        ),
        ArticleRecipe(
            HomeScheme("recipe", ArticleRecipeFragment::class.java, tab = HomeActivity.Tab.Other),
            HomeFragmentCarryOut()
        ),
        /**
         * No tab is given, so tab stays null.
         */
        ArticleTrendDetail(
            HomeScheme("article_detail", ArticleDetailFragment::class.java, "/(\\d+)/?$"),
            HomeFragmentCarryOut()
        ),
        DesignAlbum(
            HomeScheme("design_album", DesignAlbumFragment::class.java, "/(\\d+)/?$"),
            HomeFragmentCarryOut()
        ),
        /**
         * The path contains '/', and apply splits rewritten paths on '/', so the segment lookup
         * never picks this entry. Only findPelvofenScheme reaches it, e.g. with
         * "account/login?redirect=...".
         */
        AccountLogin(
            Scheme("account/", HomeActivity::class.java, "(login|register/entry|signup).*")
        ) {
            // The sign-up screen is shown only for a "register/entry" link from a non-member.
            // Every other case goes through AppUtils.requestLogin with the redirect.
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                val redirect = schemeUri(args).getQueryParameter("redirect") ?: ""
                if (scheme(args).let {
                        "account/register/entry.*".toRegex().find(it)
                    } != null && !NBPrefs.instance().userIsMember) {
                    AccountEditActivity.startActivity(activity, WebAppContext.SignUp)
                    return
                }
                // Throws ClassCastException when the activity is not a DialogParent, which apply's
                // catch handles.
                val parent = activity as DialogParent
                if (!AppUtils.requestLogin(parent, redirectUrl = redirect)) {
                    if (redirect.isNotEmpty()) {
                        // When requestLogin returns false, a non-empty redirect is routed again
                        // through the String overload of apply, with its defaults.
                        apply(activity, redirect)
                    } else {
                        MessageDialog.show("確認", "ログイン済みです", parent = parent)
                    }
                }
            }
        },
        PasswordReset(
            Scheme("account/", HomeActivity::class.java, "(password/reset/request|pwreset)/?")
        ) {
            // Ignores the link's contents and always opens the password-reset context.
            override fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
                AccountEditActivity.startActivity(activity, WebAppContext.PasswordRest)
            }
        },

        /**
         * Reached from "event_list/" and from "event_list/?tab=applied", as written by
         * replaceMapping.
         */
        EventList(
            HomeScheme("event_list", EventInformationFragment::class.java, tab = HomeActivity.Tab.Other),
            HomeFragmentCarryOut()
        ),

        ;

        val path get() = scheme.path

        /**
         * Every matched entry logs the scheme string, calls executeBeforeCallback, and only then
         * runs carryOut, so the callback runs even when the carry-out does nothing.
         */
        fun execute(
            activity: AbstractActivity<*>,
            args: Bundle,
            executeBeforeCallback: (scheme: AppScheme) -> Unit,
        ) {
            Logger.write("scheme uri", scheme(args))
            executeBeforeCallback.invoke(this)
            carryOut(activity, args)
        }

        /**
         * Entries without an override use their AbstractCarryOut. When none was given it does
         * nothing; overrides that call super reach it here.
         */
        protected open fun carryOut(activity: AbstractActivity<*>, args: Bundle) {
            carryOut?.onCarryOut(activity, this, args)
        }
    }
}
