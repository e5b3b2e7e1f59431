/*
 * Stores the app's settings, session data and dialog bookkeeping in the default SharedPreferences
 * of the application context, through one shared instance returned by instance(). Each typed
 * property reads its key with a default and writes through a private put helper that opens an
 * editor and commits at once, and lists are saved as JSON array strings. Several features span
 * more than one key: a session is a key/token pair, review-dialog counters share one display time
 * with a 30-day gap, notification ids are keyed by tab ordinal, and the salon token expires after
 * 30 days. Some getters also write, so reading them changes stored state.
 */
package jp.pelvofen.app.util

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import androidx.preference.PreferenceManager
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.common.NBSession
import jp.pelvofen.app.api.common.NBSessionResponse
import jp.pelvofen.app.model.common.RwgToken
import jp.pelvofen.app.model.notification.NotificationTab
import org.json.JSONArray
import java.security.SecureRandom

/**
 * The constructor is private, so callers obtain the object through instance().
 */
class NBPrefs private constructor() {

    /**
     * Debug is an inner class, so this object reads and writes through the enclosing instance's
     * getInt and putInt.
     */
    private val debugSettings = Debug()

    // デバッグ設定は利用不可
    val debug: Debug
        get() = throw AssertionError("illegal operation.")

    /**
     * Both stack counts read as 1 when nothing has been stored.
     */
    inner class Debug {
        var pvStackCount: Int
            get() = getInt("debug_pv_stack_count", 1)
            set(count) = putInt("debug_pv_stack_count", count)

        var fragmentStackCount: Int
            get() = getInt("debug_fragment_stack_count", 1)
            set(count) = putInt("debug_fragment_stack_count", count)
    }


    /**
     * Looked up on every access instead of cached; because it always uses the application context
     * from Pelvofen, every helper below works on the same default preferences file.
     */
    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(Pelvofen.getContext())

    private fun getString(key: String, default: String = ""): String {
        // A missing key already yields default; the elvis only gives the result a non-null Kotlin
        // type.
        return prefs.getString(key, default) ?: default
    }

    /**
     * Unlike getString, an absent key comes back as null rather than a default.
     */
    private fun getOptionalString(key: String) : String? {
        return prefs.getString(key, null)
    }

    private fun putString(key: String, value: String?) {
        val editor = prefs.edit()
        editor.putString(key, value)
        // commit() writes synchronously on the calling thread; a null value removes the key, which
        // the area-query setters and setRwgToken rely on.
        editor.commit()
    }

    /**
     * Throws ClassCastException when the key holds a value of another type; loggedUserId depends
     * on this.
     */
    private fun getInt(key: String, default: Int = 0): Int {
        return prefs.getInt(key, default)
    }

    private fun putInt(key: String, value: Int) {
        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    private fun getLong(key: String, default: Long = 0L): Long {
        return prefs.getLong(key, default)
    }

    private fun putLong(key: String, value: Long) {
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.commit()
    }

    private fun getFloat(key: String, default: Float = 0f): Float {
        return prefs.getFloat(key, default)
    }

    private fun putFloat(key: String, value: Float) {
        val editor = prefs.edit()
        editor.putFloat(key, value)
        editor.commit()
    }

    private fun getBoolean(key: String, default: Boolean = false): Boolean {
        return prefs.getBoolean(key, default)
    }

    private fun putBoolean(key: String, value: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }




    /**
     * Elements are added to a JSONArray and the array's string form is stored, e.g. listOf(3, 7)
     * is saved as [3,7].
     */
    fun <T> putList(key: String, list: List<T>) {
        val editor = prefs.edit()
        val jsonArray = JSONArray()
        list.forEach {
            jsonArray.put(it)
        }
        editor.putString(key, jsonArray.toString())
        editor.commit()
    }

    /**
     * A missing or empty stored string gives an empty list.
     */
    fun <T> getList(key: String): List<T> {
        val jsonString = prefs.getString(key, null) ?: ""
        val list = arrayListOf<T>()
        if (jsonString.isNotEmpty()) {
            try {
                val jsonArray = JSONArray(jsonString)
                for (i in 0 until jsonArray.length()) {
                    // The cast to T is unchecked because of type erasure; each element keeps the
                    // type JSONArray parsed it as.
                    list.add(jsonArray.get(i) as T)
                }
            } catch (e: Exception) {
                // A parse failure is logged and the elements read before it are returned.
                CrashlyticsLogger.exception(e)
            }
        }
        return list
    }


    // region v5

    var v5TempAuthKey: String
        get() = getString("tempAuthKey")
        set(value) {
            throw AssertionError("debug only.")
        }

    var v5AuthKey: String
        get() = getString("authKey")
        set(value) {
            throw AssertionError("debug only.")
        }

    /**
     * True when either the main or the temporary auth key is non-empty.
     */
    val hasV5Session: Boolean
        get() = v5AuthKey.isNotEmpty() || v5TempAuthKey.isNotEmpty()

    /**
     * Both values are copied under new keys before the originals are removed in the same editor,
     * so after the commit hasV5Session is false while the values stay stored.
     */
    fun removeV5Session() {
        val editor = prefs.edit()
        editor.putString("v5_auth_temp", v5TempAuthKey)
        editor.putString("v5_auth_uid", v5AuthKey)
        editor.remove("tempAuthKey")
        editor.remove("authKey")
        editor.commit()
    }

    // endregion


    // region v6

    //v6のセッション自動保持に必要なクライアントにセットするランダムな文字列（リフレッシュトークンに必要）
    var clientRefreshToken: String
        get() {
            // Created lazily on first read: 64 characters drawn with SecureRandom from the 62
            // digits and ASCII letters.
            var refreshToken = getString("clientRefreshToken")
            if (refreshToken.isEmpty()) {
                val list = ('0'..'9').toList().plus(('a'..'z').toList()).plus(('A'..'Z').toList()).shuffled()
                val random = SecureRandom()
                for (i in 0 until 64) {
                    refreshToken += list[random.nextInt(list.size)].toString()
                }
                // Assigning the property runs its setter, which commits the value, so later reads
                // return the same string until removeV6Session deletes it.
                clientRefreshToken = refreshToken
            }
            return refreshToken
        }
        set(value) = putString("clientRefreshToken", value)

    var loggedUserId: Int
        get() {
            // A missing key reads as 0. If the stored value is a Long, getInt throws, and the
            // catch block rewrites it as an Int via toInt() so that the read below succeeds.
            try {
                return getInt("userId")
            } catch (e: ClassCastException) {
                val oldValue = getLong("userId")
                val editor = prefs.edit()
                editor.remove("userId")
                editor.putInt("userId", oldValue.toInt())
                editor.commit()
            }
            return getInt("userId")
        }
        set(value) {
            putInt("userId", value)
        }

    /**
     * 0, the value for an unset or cleared id, counts as not a member.
     */
    val userIsMember : Boolean
        get() = loggedUserId > 0

    var nbSession: NBSession?
        get() {
            // Both parts must be non-empty; if either is missing the session is null.
            val session = getString("pelvofen:session_hash_key")
            val refreshToken = getString("pelvofen:session_refresh_token")
            if (session.isEmpty() || refreshToken.isEmpty()) {
                return null
            }
            return NBSession(session, refreshToken)
        }
        set(value) {
            // Assigning null leaves the stored pair as it is; only removeV6Session deletes it.
            if (value != null) {
                putString("pelvofen:session_hash_key", value.key)
                putString("pelvofen:session_refresh_token", value.token)
            }
        }

    var prefectureSelectionIgnored: Boolean
        get() = getBoolean("pelvofen:prefectureSelectionIgnored", false)
        set(value) = putBoolean("pelvofen:prefectureSelectionIgnored", value)

    var prefectureSelectionLastDisplayedTime: Long
        get() = getLong("pelvofen:prefectureSelectionLastTime", 0)
        set(value) = putLong("pelvofen:prefectureSelectionLastTime", value)


    /**
     * Always throws; the message holds both stored session values, and a missing one appears as
     * the word null.
     */
    fun nbSessionAssertionError() {
        val hashKey = getString("pelvofen:session_hash_key", "null")
        val refreshToken = getString("pelvofen:session_refresh_token", "null")
        throw AssertionError("session token is null(key=$hashKey, token=$refreshToken)")
    }




    /**
     * Same pattern as nbSession: null unless both strings are non-empty, and assigning null
     * changes nothing.
     */
    var nbSessionResponse: NBSessionResponse?
        get() {
            val response = getString("pelvofen:session_old_response")
            val param = getString("pelvofen:session_old_params")

            return if (response.isNotEmpty() && param.isNotEmpty()) {
                NBSessionResponse(response, param)
            } else {
                null
            }
        }
        set(value) {
            if (value != null) {
                putString("pelvofen:session_old_response", value.response)
                putString("pelvofen:session_old_params", value.params)
            }
        }

    /**
     * Also deletes clientRefreshToken, so its next read generates a new one. The saved session
     * response is kept.
     */
    fun removeV6Session() {
        val editor = prefs.edit()
        editor.remove("pelvofen:session_hash_key")
        editor.remove("pelvofen:session_refresh_token")
        editor.remove("clientRefreshToken")
        editor.commit()
    }


    var startApiTimestamp: String
        get() = getString("start_api_timestamp")
        set(value) = putString("start_api_timestamp", value)


    var startAppTimestamp: Long
        get() = getLong("app_start_timestamp", 0L)
        set(value) = putLong("app_start_timestamp", value)


    // endregion


    val tutorialIsDone : Boolean
        get() = (v5TempAuthKey.isNotEmpty() || nbSession != null)

    var fcmToken: String
        get() = getString("appToken")
        set(value) = putString("appToken", value)

    var debugServerUrl: String
        get() = getString("DebugServerUrl")
        set(value) = putString("DebugServerUrl", value)

    /**
     * A non-empty debug override takes priority; otherwise the fixed production address is used.
     */
    val serverUrl: String
        get() = debugServerUrl.ifEmpty { "https://pelvofen.jp/" }

    var debugApiServer: String
        get() = getString("pelvofen:api_server")
        set(value) = putString("pelvofen:api_server", value)

    /**
     * Same rule as serverUrl, for the API base address.
     */
    val apiServer: String
        get() = debugApiServer.ifEmpty { "https://api.pelvofen.jp/6/" }

    /**
     * Besides both server overrides, this also clears the push token keys and the rough-area
     * dialog flag, all in one commit.
     */
    fun removeDebugServerUrl() {
        val editor = prefs.edit()
        editor.remove("DebugServerUrl")
        editor.remove("pelvofen:api_server")
        editor.remove("pelvofen:v6_mode")
        editor.remove("appToken")
        editor.remove("temp_appToken")
        editor.remove("displayed_rough_area_dialog")
        editor.commit()
    }

    var twitterShareable : Boolean
        get() = getBoolean("twShare", false)
        set(value) = putBoolean("twShare", value)

    var instagramShareable: Boolean
        get() = getBoolean("share_instagram", false)
        set(value) = putBoolean("share_instagram", value)

    var photoTagsJson: String
        get() = getString("photoTags")
        set(value) = putString("photoTags", value)

    var nbReviewDialogDisplayDisabled: Boolean
        get() = getBoolean("postedReview", false)
        set(check) = putBoolean("postedReview", check)

    /**
     * Each counter is stored under the enum constant's name and reads as 1 when missing.
     */
    private fun getNBReviewDialogCondition(type: AppReviewManager.ManagementType): Int {
        return getInt(type.name, 1)
    }
    private fun putNBReviewDialogCondition(type: AppReviewManager.ManagementType, count: Int) {
        putInt(type.name, count)
    }
    /**
     * Sets the counter back to 1 and stamps the display time that all types share, which starts a
     * new 30-day wait for every type.
     */
    private fun resetNBReviewDialogDisplayCondition(type: AppReviewManager.ManagementType) {
        putNBReviewDialogCondition(type, 1)
        putLong("reviewDialogDisplayedTime", System.currentTimeMillis())
    }
    fun countUpForNBReviewDialogDisplayCondition(type: AppReviewManager.ManagementType) {
        putNBReviewDialogCondition(type, getNBReviewDialogCondition(type) + 1)
    }
    /**
     * Reading this has a side effect: when it returns true it also resets the counter, so call it
     * only when the dialog is actually shown. Example: threshold 3, counter 1, two countUp calls
     * raise it to 3; if the last display was over 30 days ago it returns true and the counter goes
     * back to 1.
     */
    fun displayableNBReviewDialog(type: AppReviewManager.ManagementType): Boolean {
        if (nbReviewDialogDisplayDisabled) {
            return false
        }

        val now = System.currentTimeMillis()
        val lastDisplayTime = getLong("reviewDialogDisplayedTime", 0)
        // The L on 1000 makes the product a Long; 30 days is 2,592,000,000 ms, which is more than
        // Int can hold.
        if (now - lastDisplayTime <= 30 * 24 * 60 * 60 * 1000L) {
            return false
        }

        val isOver = getNBReviewDialogCondition(type) >= type.threshold
        if(isOver) {
            resetNBReviewDialogDisplayCondition(type)
        }
        return isOver
    }

    /**
     * Has no side effect; putCurrentTimeForSalonReviewDialog records the display. With no stored
     * time (0), now minus 0 passes and the result is true.
     */
    fun displayableSalonReviewDialog(): Boolean {
        val now = System.currentTimeMillis()
        val lastDisplayTime = getLong("salonReviewDialogDisplayedTime", 0)
        return now - lastDisplayTime >= 30 * 24 * 60 * 60 * 1000L
    }

    fun putCurrentTimeForSalonReviewDialog() {
        putLong("salonReviewDialogDisplayedTime", System.currentTimeMillis())
    }


    var designImageLowQualityEnabled : Boolean
        get() = getBoolean("nailImageLowQualityModeEnabled", false)
        set(check) = putBoolean("nailImageLowQualityModeEnabled", check)

    /**
     * A remote config value of 1 turns autoplay off whatever the local setting, which defaults to
     * true.
     */
    var designVideoAutoPlayEnabled: Boolean
        get() = RemoteConfig.instance().getLong(RemoteConfig.EXTRA_VIDEO_AUTO_PLAY_DISABLED) != 1L && getBoolean("designVideoAutoPlayEnabled", true)
        set(check) = putBoolean("designVideoAutoPlayEnabled", check)

    /**
     * Always false on Wi-Fi. Otherwise, including when there is no active network or no
     * ConnectivityManager, it follows the user's setting.
     */
    val isDesignImageLowQuality : Boolean
        get() {
            val connectivityManager = Pelvofen.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                return false
            }

            return designImageLowQualityEnabled
        }

    //ホームタイムラインカラム数
    var designTimelineColumn: Int
        get() = getInt("timeline_column", 3)
        set(num) = putInt("timeline_column", num)


    /**
     * The key is a prefix, then the optional extra key, then the tab ordinal; e.g. additionalKey
     * "x" and ordinal 2 give LastPublishLogId_x2. Reordering NotificationTab changes which stored
     * id a tab reads.
     */
    fun setLastPublishNotificationId(tab: NotificationTab, notificationId: Long, additionalKey: String = "") {
        putLong("LastPublishLogId_$additionalKey${tab.ordinal}", notificationId)
    }

    fun getLastPublishNotificationId(tab: NotificationTab, additionalKey: String = ""): Long {
        return getLong("LastPublishLogId_$additionalKey${tab.ordinal}")
    }

    fun setLastViewNotificationId(tab: NotificationTab, notificationId: Long, additionalKey: String = "") {
        putLong("LastViewLogId_$additionalKey${tab.ordinal}", notificationId)
    }

    /**
     * When no viewed id is stored, it falls back to the last published id, so an unviewed tab
     * reads as up to date; both read as 0 when nothing is stored.
     */
    fun getLstViewNotificationId(tab: NotificationTab, additionalKey: String = ""): Long {
        return getLong("LastViewLogId_$additionalKey${tab.ordinal}", getLastPublishNotificationId(tab, additionalKey))
    }

    var salonSearchDisplayPrefectureId: Int
        get() = getInt("salon_search_prefecture_id", 0)
        set(value) = putInt("salon_search_prefecture_id", value)


    /**
     * The two share flags are written through their own commits before this editor commits. The
     * prefix scan removes every notification id, whatever its tab or extra key. Session keys are
     * not touched.
     */
    fun clearLoginUserData() {
        val editor = prefs.edit()
        editor.remove("userId")
        twitterShareable = false
        instagramShareable = false
        prefs.all.keys.forEach {
            if (it.startsWith("LastPublishLogId_") || it.startsWith("LastViewLogId_")) {
                editor.remove(it)
            }
        }
        editor.remove("salonReviewDialogDisplayedTime")
        editor.remove("latest_thanks_id")
        editor.remove("used_online_payment_method_id")
        editor.commit()
    }


    var latestReadThanksId: Int
        get() = getInt("latest_thanks_id", 0)
        set(value) = putInt("latest_thanks_id", value)

    var isFirstScreenShot: Boolean
        get() = getBoolean("first_screen_shot", true)
        set(flag) = putBoolean("first_screen_shot", flag)


    /**
     * 税率保存日付
     */
    var taxRateSaveDate: Long
        get() = getLong("tax_rate_save_date", 0L)
        /**
         * Only the taxRate setter changes this.
         */
        private set(unixTime) = putLong("tax_rate_save_date", unixTime)

    /**
     * A stored rate of zero or less reads as null. Setting null writes 0 and keeps the old save
     * date; setting a rate also stamps the current time.
     */
    var taxRate: Float?
        get() {
            val rate = getFloat("tax_rate")
            return if (rate > 0f) rate else null
        }
        set(value) {
            if (value != null) {
                putFloat("tax_rate", value)
                taxRateSaveDate = System.currentTimeMillis()

            } else {
                putFloat("tax_rate", 0f)
            }
        }

    var onlinePaymentMinimum : Int
        get() = getInt("online_payment_minimum", 0)
        set(value) = putInt("online_payment_minimum", value)


    /**
     * ECでのベースポイント還元率
     */
    var ecBasePointReturnRate : Double
        get() = getFloat("ec_base_point_return_rate").toDouble()
        set(pointRate) = putFloat("ec_base_point_return_rate", pointRate.toFloat())

    /**
     * Throws whenever no positive rate is stored.
     */
    val safeTaxRate: Float
        get() {
            if (taxRate != null) {
                return taxRate!!
            }
            throw AssertionError("illegal operation.")
        }


    /**
     * Non-members are never counted. For a member the counter goes 0 to 1 (false), then 1 to 2
     * (true), then stays at 2 (false), so only the second call ever returns true.
     */
    fun displayableQuestionnaireDialog(): Boolean {
        if (!userIsMember) {
            return false
        }

        val count = getInt("questionnaire_dialog_count", 0)

        if (count >= 2) {
            return false
        }

        putInt("questionnaire_dialog_count", count + 1)

        return when (count) {
            0 -> false
            1 -> true
            else -> false
        }
    }

    // 施術予約のリクエスト予約に了承したお店Id
    fun getAgreeToRequestReservationIds() : List<Int> {
        return getList("agree_to_request_reservation_ids")
    }
    /**
     * At most 10 ids are kept, with the oldest dropped first; ids already in the list are not
     * checked, so adding one twice stores it twice.
     */
    fun setAgreeToRequestReservation(salonId: Int) {
        val list = arrayListOf<Int>()
        list.addAll(getAgreeToRequestReservationIds())
        //リクエスト予約のお店ID保存上限を10とする
        if (list.size >= 10) {
            list.removeFirst()
        }
        list.add(salonId)
        putList("agree_to_request_reservation_ids", list)
    }
    fun removeAgreeToRequestReservation(salonId: Int) {
        val list = arrayListOf<Int>()
        list.addAll(getAgreeToRequestReservationIds())
        // With a List<Int> receiver this removes the first element equal to salonId, not the
        // element at that index.
        list.remove(salonId)
        putList("agree_to_request_reservation_ids", list)
    }



    /**
     * 選択されているエリア(市区町村)
     */
    var selectedAreaQuery : String?
        get() {
            // An empty string and a missing key both read as null; setting null removes the key.
            return getString("selected_area_query").takeIf { it.isNotEmpty() }
        }
        set(value) {
            putString("selected_area_query", value)
        }


    /**
     * 選択されているエリア(市区町村) 求人(職種)
     */
    var labJobAreaQuery : String?
        get() {
            return getString("selected_lab_job_area_query").takeIf { it.isNotEmpty() }
        }
        set(value) {
            putString("selected_lab_job_area_query", value)
        }

    var displayedRoughAreaDialog : Boolean
        get() = getBoolean("displayed_rough_area_dialog", false)
        set(flag) = putBoolean("displayed_rough_area_dialog", flag)

    /**
     * All three parts must be present and positive, or every stored part is cleared and null is
     * returned. A token saved 30 days (2,592,000,000 ms) ago or earlier is also cleared, so
     * reading this property can write.
     */
    val rwgToken: RwgToken?
        get() {
            val value = getString("rwg_token_value").takeIf { it.isNotEmpty() }
            val salonId = getInt("rwg_token_salon_id", 0).takeIf { it > 0 }
            val saveDate = getLong("rwg_token_save_date_milli_second", 0).takeIf { it > 0L }
            if (value != null && saveDate != null && salonId != null) {
                // 30日経っていたらトークンを削除する
                val currentTime = System.currentTimeMillis()
                val spanMilli = currentTime - saveDate
                val validSpanMilli : Long = 30 * 24 * 60 * 60 * 1000L
                return if (spanMilli < validSpanMilli) {
                    RwgToken(salonId = salonId, value = value, saveDateMilliSecond = saveDate)
                } else {
                    setRwgToken(null, null)
                    null
                }
            } else {
                setRwgToken(null, null)
                return null
            }
        }

    /**
     * If either argument is null, all three keys are reset: salon id and time to 0, and the value
     * removed.
     */
    fun setRwgToken(salonId: Int?, value: String?) {
        if (salonId != null && value != null) {
            putInt("rwg_token_salon_id", salonId)
            putString("rwg_token_value", value)
            putLong("rwg_token_save_date_milli_second", System.currentTimeMillis())
        } else {
            putInt("rwg_token_salon_id", 0)
            putString("rwg_token_value", null)
            putLong("rwg_token_save_date_milli_second", 0L)
        }
    }


    var lotteryDialogDisplayed: Boolean
        get() = getBoolean("lottery_dialog_displayed", false)
        set(value) { putBoolean("lottery_dialog_displayed", value)}



    companion object {
        private var instance: NBPrefs? = null
        /**
         * Builds the instance on the first call and returns that same object afterwards.
         */
        fun instance() : NBPrefs {
            return instance ?: NBPrefs().apply { instance = this }
        }
    }


    fun clearCacheForDev() {
    }


}
