/*
 * Fetches a web page with Jsoup on a pool thread and reads its title and its Open Graph
 * description and image. The result goes to the callback from onPostExecute, which AsyncTask runs
 * on the main thread.
 */
package jp.pelvofen.kotlin.api

import android.os.AsyncTask
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import org.jsoup.Jsoup

class GetUrlMetadata(val url: String) {
    fun execute(callback: ResultCallback<NBUrlMetadata>) {
        object : AsyncTask<Void, Void, NBUrlMetadata?>() {
            override fun doInBackground(vararg params: Void?): NBUrlMetadata? {
                try {
                    val doc = Jsoup.connect(url).get()
                    val metas = doc.getElementsByTag("meta")
                    // A missing og tag becomes an empty string; only a failed fetch or parse gives
                    // null.
                    return NBUrlMetadata(url, doc.title(),
                            metas.find { it.attr("property") == "og:description" }?.attr("content") ?: "",
                            metas.find { it.attr("property") == "og:image" }?.attr("content") ?: ""
                    )
                } catch (e: Exception) {
                    CrashlyticsLogger.exception(e)
                }
                return null
            }

            override fun onPostExecute(result: NBUrlMetadata?) {
                // A null result, which follows any caught exception, is reported as failure.
                result?.let { callback.notifySuccess(it) } ?: callback.notifyFailure()
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
