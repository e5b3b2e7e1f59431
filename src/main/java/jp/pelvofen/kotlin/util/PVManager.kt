/*
 * Buffers page-view records and sends them to the server in batches. Each put turns a page URI
 * into a PVData holding the scheme-prefixed URI, the previous URI and two timestamps from prefs,
 * and then calls logging. logging sends the buffer once it holds STACK_COUNT entries, or at once
 * when forced. flash posts a copy as a JSONArray through PVRequest and retries on failure. put and
 * logging both lock on the singleton.
 */
package jp.pelvofen.kotlin.util

import android.os.Handler
import android.os.Looper
import jp.pelvofen.kotlin.api.PVRequest
import org.json.JSONArray

class PVManager private constructor() : NBPrefsDelegate by NBPrefsEntity() {

    companion object {
        @JvmField
        val STACK_COUNT = 15

        @JvmStatic
        private var instance: PVManager? = null

        @JvmStatic
        fun instance(): PVManager {
            return instance ?: PVManager().also { instance = it }
        }
    }

    private val stack = arrayListOf<PVData>()
    private val handler = Handler(Looper.getMainLooper())

    var formerPageUri: String = ""
        private set

    private val threshold get() = STACK_COUNT

    fun put(uri: String) {
        put(false, uri)
    }

    fun put(autoLoggingDisabled: Boolean = false, uri: String) {
        put(PV().apply {
            enable()
            if (autoLoggingDisabled) {
                disableAutoLogging()
            }
            pageUri = uri
        })
    }

    fun put(pv: PV) {
        synchronized(this) {
            val uri = "${Const.pelvofenScheme}://${pv.pageUri}"
            // Disabled views are dropped, and so are repeats of the page just logged, so putting
            // the same page twice in a row records it once.
            if (!pv.enabled || uri == formerPageUri) return
            CrashlyticsLogger.log("@pv: ${pv.pageUri}")
            stack.add(PVData(uri,
                    formerPageUri,
                    prefs.startApiTimestamp.also { if (it.isEmpty()) throw AssertionError("illegal operation.") }.toDouble(),
                    (System.nanoTime() - prefs.startAppTimestamp).toDouble() / 1_000_000))
            formerPageUri = uri
            logging()
        }
    }

    private fun flash(stack: List<PVData>, retryCount: Int = 0) {
        PVRequest(JSONArray().apply {
            stack.forEach {
                put(it.getParams())
            }
        }).failure {
            // A 503 stops retrying; other failures retry at most three times, after 500, 1000 and
            // 1500 ms, on the main looper.
            if (it.statusCode != 503 && retryCount < 3) {
                // リトライ
                handler.postDelayed({
                    flash(stack, retryCount + 1)
                }, ((retryCount + 1) * 500).toLong())
            }
        }.execute()
    }

    fun logging(force: Boolean = false) {
        synchronized(this) {
            if (stack.isEmpty()) return
            if (!force && stack.size < threshold) return
            // The list is copied before sending, so clearing the buffer does not empty the batch
            // in flight.
            flash(stack.map { it })
            stack.clear()
        }
    }
}
