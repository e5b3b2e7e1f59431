/*
 * Static helpers that send exceptions, custom keys, the user id and log lines to Firebase
 * Crashlytics.
 */
package jp.pelvofen.app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogger private constructor(){

    companion object {

        /**
         * getInstance() is called again on every access, and nothing is cached here.
         */
        private val crashlytics: FirebaseCrashlytics
            get() = FirebaseCrashlytics.getInstance()

        @JvmOverloads
        fun exception(message: String, forceException: Boolean = false) {
            // The Throwable is created here, so its stack trace points at this helper and not at
            // the caller.
            exception(Throwable(message), forceException)
        }

        @JvmOverloads
        fun exception(e: Throwable, forceException: Boolean = false) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        /**
         * The typed setCustomKey overload is chosen by the value's runtime type. Byte, Short, Char
         * and any other type match no branch and are dropped without any record.
         */
        fun set(key: String, value: Any) {
            when(value) {
                is Boolean -> crashlytics.setCustomKey(key, value)
                is String -> crashlytics.setCustomKey(key, value)
                is Float -> crashlytics.setCustomKey(key, value)
                is Double -> crashlytics.setCustomKey(key, value)
                is Int -> crashlytics.setCustomKey(key, value)
                is Long -> crashlytics.setCustomKey(key, value)
                else -> {
                    // Unsupported types are ignored.
                }
            }
        }

        fun setUserIdentifier(value: String) {
            crashlytics.setUserId(value)
        }

        fun removeUserIdentifier() {
            crashlytics.setUserId("")
        }

        fun log(message: String) {
            // The text is kept as a breadcrumb that Crashlytics attaches to the next crash or
            // exception it reports.
            crashlytics.log(message)
        }
    }
}
