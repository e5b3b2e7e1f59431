package jp.pelvofen.kotlin.util

import android.util.Log

object Logger {
    enum class Level {
        /** Priority constant for the println method; use Log.w. */
        w {
            override fun write(name: String, message: String) {
                Log.w(name, message)
            }
        },
        /** Priority constant for the println method; use Log.d.  */
        d {
            override fun write(name: String, message: String) {
                Log.d(name, message)
            }
        },
        /** Priority constant for the println method; use Log.e.  */
        e {
            override fun write(name: String, message: String) {
                Log.e(name, message)
            }
        },
        /** Priority constant for the println method; use Log.i.  */
        i {
            override fun write(name: String, message: String) {
                Log.i(name, message)
            }
        },
        /** Priority constant for the println method; use Log.v.  */
        v {
            override fun write(name: String, message: String) {
                Log.v(name, message)
            }
        },
        /** Priority constant for the println method. Use Log.wtf.  */
        wtf {
            override fun write(name: String, message: String) {
                Log.wtf(name, message)
            }
        };

        abstract fun write(name: String, message: String)
    }

    interface LoggerToFirebaseDelegate {
        fun log(classObject: Any, message: String)
        fun writeLog()
    }

    class LoggerToFirebase : LoggerToFirebaseDelegate {
        private val builder = StringBuilder()
        override fun log(classObject: Any, message: String) {
            builder.apply {
                // Entries are tagged with the hash code of the passed object, not its class name,
                // one entry per line.
                append(classObject.hashCode().toString() + ": " + message)
                append('\n')
            }
        }

        override fun writeLog() {
            // The builder is never cleared, so each writeLog call resends every entry logged so
            // far.
            CrashlyticsLogger.log("@log: $builder")
        }
    }

    fun write(clazz: Class<*>, message: String, level: Level = d) {
        write(clazz.name, message, level)
    }

    /**
     * Every write overload ends here and discards its input, so Level.write is never reached from
     * this object.
     */
    @Suppress("UNUSED_PARAMETER")
    fun write(name: String, message: String, level: Level = d) {
        // ログ出力は行わない
    }

    /**
     * Unlike write, exceptions are still forwarded to CrashlyticsLogger.
     */
    fun exception(e: Exception) {
        CrashlyticsLogger.exception(e)
    }
}
