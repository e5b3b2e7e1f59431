/*
 * Turns page views into PVData entries, queues them and sends batches to the page-view API. Each
 * put prefixes the URI with the app scheme, drops disabled views and repeats of the last URI, and
 * stamps the entry with the previous URI and two preference-based times. With a threshold of one,
 * every added entry is sent at once.
 */
package jp.pelvofen.app.util

import android.os.Handler
import android.os.Looper
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.NBDatetime
import jp.pelvofen.app.api.generated.Rpv
import jp.pelvofen.app.api.generated.ServicesPage_viewEnqueuePageViewsToRecordRequestItem
import jp.pelvofen.app.api.generated.call

/**
 * APIの実行タイミング調整用
 */
class PVManager private constructor() : NBPrefsDelegate by NBPrefsEntity() {

    companion object {
        private var instance : PVManager?= null
        const val STACK_COUNT = 1
        /**
         * Created on the first call; later calls return the same instance.
         */
        @JvmStatic
        fun instance() : PVManager {
            if(instance == null) {
                instance = PVManager()
            }
            return instance!!
        }
    }

    private val stack = ArrayList<PVData>()

    private val threshold : Int
        get() = STACK_COUNT

    private val handler = Handler(Looper.getMainLooper())

    var formerPageUri = ""
        private set

    fun put(uri : String) {
        put(false, uri)
    }

    /**
     * Builds an enabled PV for the URI; passing true turns its auto logging off before it is
     * queued.
     */
    fun put(autoLoggingDisabled : Boolean = false, uri : String) {
        val pv = PV()
        pv.enable()
        if (autoLoggingDisabled) {
            pv.disableAutoLogging()
        }
        pv.pageUri = uri
        put(pv)
    }

    fun put(pv: PV) {
        synchronized(this) {
            val uri = Const.pelvofenScheme + "://" + pv.pageUri

            if (!pv.enabled) {
                return
            }

            // Consecutive puts of the same page are recorded once; the comparison uses the
            // scheme-prefixed form that formerPageUri stores.
            if (uri == formerPageUri) {
                return
            }

            // The delay is nanoTime minus the stored app start, divided by 1,000,000:
            // 2,500,000,000 ns gives 2500.0 ms.
            stack.add(
                PVData(
                    uri,
                    formerPageUri,
                    // 最初にリクエストした完了した日の取得
                    prefs.startApiTimestamp.also {
                        // An empty stored start-API timestamp aborts the put with an
                        // AssertionError before parsing.
                        if (it.isEmpty()) {
                            throw AssertionError("illegal operation.")
                        }
                    }.toDouble(),
                    // アプリが起動してからの経過時間(ミリ秒)
                    (System.nanoTime() - prefs.startAppTimestamp).toDouble() / 1000000
                )
            )
            formerPageUri = uri

            logging(false)
        }
    }

    /**
     * @param retryCount 再実行した回数
     */
    private fun flash(list : List<PVData>, retryCount : Int = 0) {
        Rpv.api
            .call(Rpv.Request(list.map { pv ->
                ServicesPage_viewEnqueuePageViewsToRecordRequestItem(
                    pv.pageUri,
                    pv.formerPageUri,
                    NBDatetime(pv.timestamp),
                    null,
                    pv.delayTimestamp.toFloat()
                )
            }), false)
            .error {
                // A maintenance error is not retried; other errors retry after 500, 1000 and 1500
                // ms, and are then dropped.
                if (it.statusCode != ResponseError.MAINTENANCE_CODE && retryCount < 3) {
                    handler.postDelayed({
                        flash(list, retryCount + 1)
                    }, 500 * (retryCount + 1).toLong())
                }
            }
    }

    fun logging(force : Boolean = false) {
        synchronized(this) {
            if (stack.isEmpty()) {
                return
            }

            // Without force, the queue is sent only once it holds threshold entries.
            if (!force) {
                if (stack.size < threshold) {
                    return
                }
            }

            // A copy is sent so that clearing the queue leaves the list used by the request and
            // its retries unchanged.
            val list = ArrayList<PVData>(stack)
            flash(list)
            stack.clear()
        }
    }
}
