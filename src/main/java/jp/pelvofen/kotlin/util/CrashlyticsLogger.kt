/*
 * Wraps Firebase Crashlytics behind companion calls for non-fatal exceptions, custom keys, a user
 * identifier and breadcrumb log lines. Each call fetches the Crashlytics singleton when it runs
 * instead of holding a reference to it.
 */
package jp.pelvofen.kotlin.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogger private constructor() {
    companion object {
        private val crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()

        @JvmOverloads
        fun exception(
            message: String,
            forceException: Boolean = false
        ) {
            // A bare message is wrapped in a new Throwable, so it is recorded as a non-fatal with
            // the current stack.
            exception(Throwable(message), forceException)
        }

        @JvmOverloads
        fun exception(
            e: Throwable,
            forceException: Boolean = false
        ) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        fun set(key: String, value: Any) {
            // Only these six types reach Crashlytics, and a value of any other type is dropped
            // without notice by the when.
            when (value) {
                is Boolean -> crashlytics.setCustomKey(key, value)
                is String -> crashlytics.setCustomKey(key, value)
                is Float -> crashlytics.setCustomKey(key, value)
                is Double -> crashlytics.setCustomKey(key, value)
                is Int -> crashlytics.setCustomKey(key, value)
                is Long -> crashlytics.setCustomKey(key, value)
            }
        }

        fun setUserIdentifier(value: String) {
            crashlytics.setUserId(value)
        }

        fun removeUserIdentifier() {
            crashlytics.setUserId("")
        }

        fun log(message: String) {
            crashlytics.log(message)
        }
    }

}
