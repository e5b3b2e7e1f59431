/*
 * Wraps the app's default SharedPreferences as one shared store, with typed properties whose
 * getters and setters pass through private get/put helpers that write each value with a
 * synchronous commit. Session data sits under two schemes. The older auth-key entries can be
 * backed up and cleared. A key and refresh-token pair is returned by nbSession only when both
 * parts are non-empty. Checks such as the review-dialog and questionnaire rules read a counter or
 * timestamp and write it back, so calling them changes later results. Callers reach the store
 * through instance(), which creates it on first use.
 */
package jp.pelvofen.kotlin.util

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import androidx.preference.PreferenceManager
import java.security.SecureRandom
import jp.pelvofen.R
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.api.account.NBSession
import jp.pelvofen.kotlin.api.account.NBSessionResponse
import jp.pelvofen.kotlin.model.notification.NotificationTab
import org.json.JSONArray

class NBPrefs private constructor() {

    /**
     * Every accessor below reads and writes this one default preferences file.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(Pelvofen.context)

    val debug: Debug
        get() = throw AssertionError("illegal operation.")

    /**
     * Holds debug overrides; until a value is stored, each getter falls back to
     * PVManager.STACK_COUNT, a fragment stack of 1, or the Firebase string resources.
     */
    inner class Debug {

        /** PV スタック数 */
        var pvStackCount: Int
            get() = getInt("debug_pv_stack_count", PVManager.STACK_COUNT)
            set(value) = putInt("debug_pv_stack_count", value)

        var fragmentStackCount: Int
            get() = getInt("debug_fragment_stack_count", 1)
            set(value) = putInt("debug_fragment_stack_count", value)

        var firebaseSenderId: String
            get() = getString("debug_firebase_sender_id", Pelvofen.context.getString(R.string.firebase_sender_id))
            set(value) = putString("debug_firebase_sender_id", value)

        var firebaseApplicationId: String
            get() = getString("debug_firebase_application_id", Pelvofen.context.getString(R.string.firebase_application_id))
            set(value) = putString("debug_firebase_application_id", value)

    }

    /**
     * Returns default both when the key is missing and when the stored value is null.
     */
    private fun getString(key: String, default: String = ""): String =
            (prefs.getString(key, default) as? String) ?: default

    /**
     * Unlike getString, a missing key yields null rather than an empty string.
     */
    private fun getOptionalString(key: String): String? =
            prefs.getString(key, null)

    /**
     * commit() writes synchronously before returning, so a following read sees the value; the
     * other put helpers work the same way.
     */
    private fun putString(key: String, value: String) {
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.commit()
    }

    private fun getInt(key: String, default: Int = 0): Int =
            prefs.getInt(key, default)

    private fun putInt(key: String, value: Int) {
        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    private fun getLong(key: String, default: Long = 0L): Long =
            prefs.getLong(key, default)

    private fun putLong(key: String, value: Long) {
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.commit()
    }

    private fun getFloat(key: String, default: Float = 0.0f): Float =
            prefs.getFloat(key, default)

    private fun putFloat(key: String, value: Float) {
        val editor = prefs.edit()
        editor.putFloat(key, value)
        editor.commit()
    }

    private fun getBoolean(key: String, default: Boolean = false): Boolean =
            prefs.getBoolean(key, default)

    private fun putBoolean(key: String, value: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    /**
     * Each element goes through JSONArray.put, and the array is stored as one JSON string under
     * key, replacing any earlier list.
     */
    fun <T> putList(key: String, list: List<T>) {
        with (prefs.edit()) {
            with (JSONArray()) {
                list.forEach { put(it) }
                putString(key, toString())
            }
            commit()
        }
    }

    /**
     * A missing or empty entry gives an empty list without any parsing.
     */
    fun <T> getList(key: String): List<T> {
        val string = prefs.getString(key, null) ?: ""
        val result = mutableListOf<T>()
        if (string.isNotEmpty()) {
            try {
                val array = JSONArray(string)
                val length = array.length()

                if (length > 0) {
                    var i = 0
                    do {
                        // The cast is unchecked because T is erased, so an element of another type
                        // fails only where the caller uses it.
                        @Suppress("UNCHECKED_CAST")
                        result.add(array.get(i++) as T)
                    } while (i < length)
                }
            } catch (e: Exception) {
                // On a failure the error is logged and the elements collected before it are
                // returned, so the result can be shorter than the stored array.
                CrashlyticsLogger.exception(e)
            }
        }

        return result
    }

    /**
     * v5 temp auth key "tempAuthKey"
     */
    fun setV5TempAuthKey(value: String) {
        throw AssertionError("debug only.")
    }

    /**
     * An unset key reads as an empty string, which hasV5Session and tutorialIsDone treat as no
     * key.
     */
    fun getV5TempAuthKey(): String =
            getString("tempAuthKey")

    /**
     * v5 uid "authKey"
     */
    fun setV5AuthKey(value: String) {
        throw AssertionError("debug only.")
    }

    fun getV5AuthKey(): String =
            getString("authKey")

    /**
     * v5 session exists.
     */
    val hasV5Session: Boolean
        get() = getV5AuthKey().isNotEmpty() || getV5TempAuthKey().isNotEmpty()

    /**
     * remove v5 session.
     */
    fun removeV5Session() {
        // The getters read the committed preferences rather than this editor, so the backup copies
        // are taken before the removals below take effect at commit.
        with (prefs.edit()) {

            // backup old v5 session
            putString("v5_auth_temp", getV5TempAuthKey())
            putString("v5_auth_uid", getV5AuthKey())

            remove("tempAuthKey")
            remove("authKey")
            commit()
        }
    }

    /**
     * リフレッシュトークンの発行時に送る文字列
     */
    var clientRefreshToken: String
        get() {
            var str = getString("clientRefreshToken")
            // On first read a 64-character token is drawn with SecureRandom from the 62 digits and
            // ASCII letters and saved through the setter. Later reads then return the same string
            // until removeV6Session deletes it.
            if (str.isEmpty()) {
                val src = ('0'..'9').toList() + ('a'..'z').toList() + ('A'..'Z').toList()
                val shuffled = src.shuffled()
                val random = SecureRandom()
                var count = 0
                do {
                    str += shuffled[random.nextInt(shuffled.size)]
                } while (++count < 64)
                clientRefreshToken = str
            }
            return str
        }
        set(value) = putString("clientRefreshToken", value)


    /**
     * ログインしているユーザーID, ゲストの場合は "0"
     */
    var loggedUserId: Long
        get() = getLong("userId")
        set(value) = putLong("userId", value)

    /**
     * A guest, stored as 0, and an unset entry, which defaults to 0, both count as non-members.
     */
    val userIsMember
        get() = loggedUserId > 0L

    /**
     * NBSession
     */
    var nbSession: NBSession?
        get() {
            val hashKey = getString("pelvofen:session_hash_key")
            val token = getString("pelvofen:session_refresh_token")
            // A session with only one part stored is treated as no session at all.
            if (hashKey.isEmpty() || token.isEmpty())
                return null
            return NBSession(hashKey, token)
        }
        set(value) {
            // Assigning null does nothing; the stored values are cleared only by removeV6Session.
            if (value != null) {
                putString("pelvofen:session_hash_key", value.key)
                putString("pelvofen:session_refresh_token", value.token)
            }
        }

    /**
     * Always throws; the message shows the stored key and token, or the text null for entries that
     * were never written.
     */
    fun nbSessionAssertionError() {
        throw AssertionError("session token is null(key=" + getString("pelvofen:session_hash_key", "null")
                + ", token=" + getString("pelvofen:session_refresh_token", "null") + ")")
    }

    /**
     * NBSessionResponse
     */
    var nbSessionResponse: NBSessionResponse?
        get() {
            val response = getString("pelvofen:session_old_response")
            val params = getString("pelvofen:session_old_params")
            if (response.isEmpty() || params.isEmpty())
                return null
            return NBSessionResponse(response, params)
        }
        set(value) {
            // Assigning null leaves the previous response in place, and removeV6Session does not
            // remove these two entries either.
            if (value != null) {
                putString("pelvofen:session_old_response", value.response)
                putString("pelvofen:session_old_params", value.params)
            }
        }

    /**
     * This also drops clientRefreshToken, so the next read of that property generates a new one.
     */
    fun removeV6Session() {
        with (prefs.edit()) {
            remove("pelvofen:session_hash_key")
            remove("pelvofen:session_refresh_token")
            remove("clientRefreshToken")
            commit()
        }
    }

    /**
     * 開始API日時
     */
    var startApiTimestamp: String
        get() = getString("start_api_timestamp")
        set(value) = putString("start_api_timestamp", value)

    /**
     * 開始アプリ日時
     */
    var startAppTimestamp: Long
        get() = getLong("app_start_timestamp")
        set(value) = putLong("app_start_timestamp", value)

    /**
     * Tutorialを完了済みか
     */
    val tutorialIsDone: Boolean
        get() = getV5TempAuthKey().isNotEmpty() || nbSession != null

    /**
     * firebase FCM token
     */
    var fcmToken: String
        get() = getString("appToken")
        set(value) = putString("appToken", value)

    /**
     * temp fcm token
     */
    var tempFcmToken: String
        get() = getString("temp_appToken")
        set(value) = putString("temp_appToken", value)

    var debugServerUrl: String
        get() = getString("DebugServerUrl")
        set(value) = putString("DebugServerUrl", value)

    var debugApiServer: String
        get() = getString("pelvofen:api_server")
        set(value) = putString("pelvofen:api_server", value)

    /**
     * Clears both debug server overrides and the v6 mode entry in a single commit.
     */
    fun removeDebugServerUrl() {
        with(prefs.edit()) {
            remove("DebugServerUrl")
            remove("pelvofen:api_server")
            remove("pelvofen:v6_mode")
            commit()
        }
    }

    /**
     * 投稿時のTwitter共有の設定
     */
    var twitterShareable: Boolean
        get() = getBoolean("twShare", false)
        set(value) = putBoolean("twShare", value)

    /**
     * 投稿時のInstagram共有の設定
     */
    var instagramShareable: Boolean
        get() = getBoolean("share_instagram", false)
        set(value) = putBoolean("share_instagram", value)


    /**
     * 写真投稿の時のタグJSON
     */
    var photoTagsJson: String
        get() = getString("photoTags")
        set(value) = putString("photoTags", value)

    /** レビュー誘導管理：ダイアログ表示の永久無効
     * true : 表示しない
     * false: 表示する
     */
    var nbReviewDialogDisplayDisabled: Boolean
        get() = getBoolean("postedReview", false)
        set(value) = putBoolean("postedReview", value)

    /** デザインレビューダイアログ表示条件 */
    private fun getNBReviewDialogCondition(type: AppReviewManager.ManagementType) = getInt(type.name, 1)
    private fun putNBReviewDialogCondition(type: AppReviewManager.ManagementType, value: Int) = putInt(type.name, value)
    /**
     * Puts the counter back to its starting value of 1 and stamps the display time that starts the
     * 30-day block.
     */
    private fun resetNBReviewDialogDisplayCondition(type: AppReviewManager.ManagementType) {
        putNBReviewDialogCondition(type, 1)
        putLong("reviewDialogDisplayedTime", System.currentTimeMillis())
    }
    /**
     * Each call adds one to the per-type counter, which is keyed by the enum name.
     */
    fun countUpForNBReviewDialogDisplayCondition(type: AppReviewManager.ManagementType) = putNBReviewDialogCondition(type, getNBReviewDialogCondition(type) + 1)

    /**
     * The checks run in order: permanent opt-out, the 30-day window, the screenshot shortcut, then
     * the counter. A true result also resets the counter and the display time, so a second call
     * right after returns false.
     */
    fun displayableNBReviewDialog(type: AppReviewManager.ManagementType): Boolean {
        // 永久無効
        if (nbReviewDialogDisplayDisabled) {
            return false
        }

        // 過去30日以内に表示済みの場合は表示しない
        if (System.currentTimeMillis() - getLong("reviewDialogDisplayedTime") <= 30 * 86400000L) {
            // 30 * 86400000 ms is 2,592,000,000 ms. A display time of 0 (never shown) always
            // passes, while exactly 30 days still blocks because the test uses <=.
            return false
        }

        // スクリーンショット連投の場合
        if (type == AppReviewManager.ManagementType.ScreenShot) {
            // Screenshot triggers skip the counter but still respect the opt-out and the window.
            resetNBReviewDialogDisplayCondition(type)
            return true
        }

        // 回数判定
        val displayable = getNBReviewDialogCondition(type) > type.threshold
        if (displayable) {
            resetNBReviewDialogDisplayCondition(type)
        }

        return displayable
    }

    // サロンレビュー誘導管理：ダイアログ日時取得（30日以内の場合は表示しない）
    fun displayableSalonReviewDialog(): Boolean =
            System.currentTimeMillis() - getLong("salonReviewDialogDisplayedTime") >= 30 * 86400000L

    // 現在の日時を保存
    fun putCurrentTimeForSalonReviewDialog() = putLong("salonReviewDialogDisplayedTime", System.currentTimeMillis())

    /** ImageLoadingのときに使用する画像品質設定 */
    var designImageLowQualityEnabled: Boolean
        get() = getBoolean("nailImageLowQualityModeEnabled", false)
        set(value) = putBoolean("nailImageLowQualityModeEnabled", value)

    /** VideoのAutoPlay設定 */
    var designVideoAutoPlayEnabled: Boolean
        get() = if (RemoteConfig.instance().getLong(RemoteConfig.EXTRA_VIDEO_AUTO_PLAY_DISABLED) == 1L) {
            // A remote config value of exactly 1 overrides the user's choice; otherwise autoplay
            // defaults to on.
            false
        } else {
            getBoolean("designVideoAutoPlayEnabled", true)
        }
        set(value) = putBoolean("designVideoAutoPlayEnabled", value)

    /** ImageLoadingのときに使用する画像品質（Wi-Fi接続時は常に通常品質、それ以外は設定値に従う） */
    val isDesignImageLowQuality: Boolean
        get() {
            val connectivityManager = Pelvofen.context.getSystemService(Context.CONNECTIVITY_SERVICE)
            // Only an active network of type Wi-Fi counts. With no network or no service, the
            // result is not Wi-Fi and the user setting applies.
            val isWifi = (connectivityManager as? ConnectivityManager)?.activeNetworkInfo?.takeIf { it.type == ConnectivityManager.TYPE_WIFI } != null
            return if (isWifi) false else designImageLowQualityEnabled
        }

    /** @deprecated:PELVOFEN_DEV-6128 */
    @Deprecated("PELVOFEN_DEV-6128 から廃止")
    var designTimelineColumn: Int
        get() = 3
        set(value) = putInt("timeline_column", value)

    /**
     * Keys use the tab's ordinal, so reordering NotificationTab would point stored ids at
     * different tabs.
     */
    fun setLastPublishNotificationId(tab: NotificationTab, notificationId: Long) =
            putLong("LastPublishLogId_" + tab.ordinal, notificationId)

    fun getLastPublishNotificationId(tab: NotificationTab): Long =
            getLong("LastPublishLogId_" + tab.ordinal)

    /** サロン検索画面に初期表示する都道府県ID */
    var salonSearchDisplayPrefectureId: Int
        get() = getInt("salon_search_prefecture_id", 0)
        set(value) = putInt("salon_search_prefecture_id", value)

    /** ログイン中ユーザーのデータだけをクリアする
     * 基本的にはSharedPreferenceの全クリアは行わないが、
     *  ログインユーザー以外からログインしたユーザーの設定値を引き継がないためにクリアする
     */
    fun clearLoginUserData() {
        // The share flags go through their own setters, which commit separately and at once; the
        // removals here take effect only at the final commit.
        with(prefs.edit()) {
            // ログインユーザーID
            remove("userId")
            // ユーザー毎のフラグ
            twitterShareable = false
            instagramShareable = false
            // ユーザー毎の通知ログID
            enumValues<NotificationTab>().forEach { remove("LastPublishLogId_" + it.ordinal) }
            // サロンレビュー誘導のダイアログ表示日時
            remove("salonReviewDialogDisplayedTime")
            // 最後に閲覧したお礼ID
            remove("latest_thanks_id")
            commit()
        }
    }

    /** お礼の既読状態を保持する */
    var latestReadThanksId: Int
        get() = getInt("latest_thanks_id", 0)
        set(value) {
            putInt("latest_thanks_id", value)
        }

    /** 初めてのスクリーンショット投稿か否かを判定する */
    var isFirstScreenShot: Boolean
        get() = getBoolean("first_screen_shot", true)
        set(value) {
            putBoolean("first_screen_shot", value)
        }

    /** 消費税率を判定するための保存日時 */
    var taxRateSaveDate: Long
        get() = getLong("tax_rate_save_date")
        /**
         * The setter is private, so the date changes only when taxRate is set to a non-null value.
         */
        private set(value) {
            putLong("tax_rate_save_date", value)
        }

    /** 消費税率 */
    var taxRate: Float?
        get() {
            val rate = getFloat("tax_rate", 0.0f)
            // A stored 0 means unset, so any rate of 0 or below reads back as null.
            return if (rate > 0.0f) rate else null
        }
        set(value) {
            if (value != null) {
                putFloat("tax_rate", value)
                taxRateSaveDate = System.currentTimeMillis()
            } else {
                // Clearing stores 0 and leaves taxRateSaveDate unchanged.
                putFloat("tax_rate", 0f)
            }
        }

    /**
     * Throws instead of returning null when no positive rate is stored.
     */
    val safeTaxRate: Float get() = taxRate?:
            throw AssertionError("illegal operation.")

    /** アンケートダイアログの表示可能判定
     *  判定は2回まで、表示可能なのは2回目の判定時のみ
     */
    fun displayableQuestionnaireDialog(): Boolean {
        if (!userIsMember) {
            return false
        }
        // Counts calls by members only. The first call stores 1 and returns false, the second
        // stores 2 and returns true, and later calls return false without writing.
        val count = getInt("questionnaire_dialog_count", 0)
        if (count >= 2) {
            return false
        }
        putInt("questionnaire_dialog_count", count+1)
        return when (count) {
            0 -> false
            1 -> true
            else -> false
        }
    }

    /**
     * PelvofenApiServer(V6)
     */
    val apiServer: String
        get() = "https://api.app.example/6/"

    /**
     * ServerUrl
     */
    val serverUrl: String
        get() = "https://app.example/"

    companion object {

        private var instance: NBPrefs? = null

        /**
         * The first call creates the store and caches it; later calls return the same object.
         */
        fun instance(): NBPrefs = instance ?: NBPrefs().also {
            instance = it
        }
    }
}
