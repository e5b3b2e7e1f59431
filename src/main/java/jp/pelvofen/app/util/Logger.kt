/*
 * Logging helpers. write takes a class or tag and a Level but emits nothing, while exception
 * forwards to CrashlyticsLogger. LoggerToFirebase buffers lines until writeLog hands them over.
 */
package jp.pelvofen.app.util

import android.util.Log

object Logger {

	fun write(clazz: Class<*>, message: String, level: Level = Level.d) {
		// Uses the fully qualified class name as the tag.
		write(clazz.name, message, level)
	}

	fun exception(e: Exception) {
		CrashlyticsLogger.exception(e)
	}

	fun write(name: String, message: String, level: Level = Level.d) {
		// No-op: log output is turned off.
	}

	/**
	 * Keeps lines in one in-memory builder: resetLog empties it, log appends, and writeLog sends
	 * the whole text to CrashlyticsLogger.log.
	 */
	class LoggerToFirebase : LoggerToFirebaseDelegate {

		private val builder = StringBuilder()

		override fun resetLog() {
			builder.setLength(0)
		}

		override fun <T : Any> log(classObject: T, message: String) {
			// Each line starts with classObject's hashCode rather than its class name.
			builder.append("${classObject.hashCode()}: ${message}")
			builder.append('\n')
		}

		override fun writeLog() {
			// The buffer is not cleared here, so later calls resend earlier lines until resetLog
			// runs.
			CrashlyticsLogger.log("@log: $builder")
		}
	}

	/**
	 * Each constant calls the android.util.Log method with the same name.
	 */
	enum class Level {

		w {
			override fun write(name: String, message: String) {
				Log.w(name, message)
			}
		},

		d {
			override fun write(name: String, message: String) {
				Log.d(name, message)
			}
		},

		e {
			override fun write(name: String, message: String) {
				Log.e(name, message)
			}
		},

		i {
			override fun write(name: String, message: String) {
				Log.i(name, message)
			}
		},

		v {
			override fun write(name: String, message: String) {
				Log.v(name, message)
			}
		},

		wtf {
			override fun write(name: String, message: String) {
				Log.wtf(name, message)
			}
		};

		abstract fun write(name: String, message: String)
	}

	interface LoggerToFirebaseDelegate {

		fun resetLog()

		fun <T: Any> log(classObject: T, message: String)

		fun writeLog()
	}
}
