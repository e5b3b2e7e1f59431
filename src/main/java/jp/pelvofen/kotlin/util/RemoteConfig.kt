/*
 * Wraps FirebaseRemoteConfig as a singleton, with defaults for two keys and a 5-second fetch
 * interval in debug builds. fetch runs fetchAndActivate through a SingleRequest until one fetch
 * succeeds. After that, callbacks run at once with no new fetch. The getters read the active
 * values, or the defaults.
 */
package jp.pelvofen.kotlin.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import jp.pelvofen.kotlin.BuildConfig
import jp.pelvofen.kotlin.model.common.ResultCallback

class RemoteConfig private constructor() {

    companion object {
        const val EXTRA_RESERVATION_MANICURIST = "reservation_skip_manicurist"
        val EXTRA_RESERVATION_CALENDAR: String get() =
            String.format("reservation_list_calendar_android%s", "")
        val EXTRA_VIDEO_AUTO_PLAY_DISABLED: String get() =
            String.format("video_autoplay_android_disabled%s", "")
        val EXTRA_VIDEO_UPLOAD_DISABLED: String get() =
            String.format("video_upload_android_disabled", "")

        private var instance: RemoteConfig? = null
        fun instance() = instance ?: RemoteConfig().also {
            instance = it
        }
    }

    private var completed: Boolean = false

    private val firebaseRemoteConfigInstance by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            setDefaultsAsync(mutableMapOf<String, Any>().apply {
                put(EXTRA_RESERVATION_MANICURIST, false)
                put(EXTRA_RESERVATION_CALENDAR, "")
            })
            if (BuildConfig.DEBUG) {
                // Debug builds can refetch every 5 seconds instead of Firebase's default interval.
                setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(5).build())
            }
        }
    }

    private val request = SingleRequest<Boolean>(reloadable = object : SingleRequestReloadable<Boolean> {
        override fun reload(callback: ResultCallback<Boolean>) {
            firebaseRemoteConfigInstance.fetchAndActivate().addOnCompleteListener {
                synchronized(this) {
                    completed = it.isSuccessful
                }
                // A failed fetch is still reported through the success path, with false.
                callback.notifySuccess(it.isSuccessful)
            }
        }
    })

    fun fetch(callback: (() -> Unit) = {}) {
        synchronized(this) {
            // Once a fetch has succeeded, the callback runs right away on the caller's thread.
            if (completed) {
                callback()
                return
            }
        }
        // The callback runs on both outcomes, so callers go on whether or not the fetch worked.
        request.success {
            callback()
        }.failure {
            callback()
        }.execute()
    }

    /**
     * Keys with neither a fetched value nor a default here give Firebase's static defaults: an
     * empty string, false or 0.
     */
    fun getString(key: String): String = firebaseRemoteConfigInstance.getString(key)

    fun getBoolean(key: String): Boolean = firebaseRemoteConfigInstance.getBoolean(key)

    fun getLong(key: String): Long = firebaseRemoteConfigInstance.getLong(key)

}
