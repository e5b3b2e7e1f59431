/*
 * Wraps Firebase Remote Config in a lazily created singleton. fetch runs fetchAndActivate through
 * a SingleRequest and calls its callback whether the fetch succeeds or fails. Once one fetch has
 * succeeded, later calls skip the network and call back at once. The completed flag is shared
 * between the completion listener and fetch, and both guard it with the RemoteConfig monitor. The
 * typed getters read whatever values are currently active.
 */
package jp.pelvofen.app.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.pelvofen.app.model.common.ResultCallback

class RemoteConfig private constructor() {
    companion object {
        private var instance: RemoteConfig? = null

        val EXTRA_VIDEO_AUTO_PLAY_DISABLED: String
            get() {
                return String.format("video_autoplay_android_disabled%s", "")
            }
        val EXTRA_VIDEO_UPLOAD_DISABLED: String
            get() {
                return String.format("video_upload_android_disabled%s", "")
            }

        fun instance(): RemoteConfig {
            return instance ?: RemoteConfig().also {
                instance = it
            }
        }
    }

    val firebaseRemoteConfigInstance by lazy {
        FirebaseRemoteConfig.getInstance()
    }
    private val request = SingleRequest<Boolean>(reloadable = object : SingleRequestReloadable<Boolean> {
        override fun reload(callback: ResultCallback<Boolean>) {
            firebaseRemoteConfigInstance
                .fetchAndActivate()
                .addOnCompleteListener {
                    // Locks on the outer RemoteConfig, not on the anonymous reloadable, so it
                    // shares the monitor used in fetch. Only a successful fetch sets completed, so
                    // a failed fetch is tried again on the next call.
                    synchronized(this@RemoteConfig) {
                        completed = it.isSuccessful
                    }
                    callback.notifySuccess(it.isSuccessful)
                }
        }
    })
    private var completed = false

    fun fetch(callback: () -> Unit = {}) {
        synchronized(this) {
            if (completed) {
                return@fetch callback()
            }
        }

        request.success {
            callback()
        }
            .failure {
                callback()
            }
            .execute()
    }

    fun getString(key: String): String {
        return firebaseRemoteConfigInstance.getString(key)
    }

    fun getBoolean(key: String): Boolean {
        return firebaseRemoteConfigInstance.getBoolean(key)
    }

    fun getLong(key: String): Long {
        return firebaseRemoteConfigInstance.getLong(key)
    }
}
