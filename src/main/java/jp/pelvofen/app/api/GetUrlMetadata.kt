/*
 * Fetches a page on the IO dispatcher with jsoup and builds NBUrlMetadata from the page title and
 * its og:description and og:image meta tags. A missing tag becomes an empty string. The result is
 * null when the status is not 200, when the request throws IOException, or when building the
 * metadata throws.
 */
package jp.pelvofen.app.api

import java.io.IOException
import java.net.HttpURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class GetUrlMetadata {

    /**
     * Suspends the caller while the blocking request runs on Dispatchers.IO.
     */
    suspend fun execute(url: String): NBUrlMetadata? {
        //  スレッドを切り替えて
        return withContext(Dispatchers.IO) {

            var metadata: NBUrlMetadata? = null
            try {
                // 文字コードはjsoupに自動判定を任せるためあえて未指定
                // 返ってくる response のメタ情報取得位置
                // <meta property="og:description" content="○○○○○"/>
                // <meta property="og:image" content="○○○○○"/>

                val response: Connection.Response = Jsoup.connect(url)
                        .ignoreHttpErrors(true)
                        .followRedirects(true)
                        .execute()

                // Because ignoreHttpErrors keeps 4xx and 5xx responses from throwing, they are
                // filtered out here; redirects are followed, so only the final response's status
                // is checked.
                if (response.statusCode() == HttpURLConnection.HTTP_OK) {
                    val doc: Document = response.parse()

                    // <meta> からメタ情報取得
                    val elements: Elements = doc.getElementsByTag("meta")

                    try {
                        metadata = NBUrlMetadata(
                                url,
                                doc.title(),
                                elements.firstOrNull { it.attr("property") == "og:description" }?.attr("content") ?: "",
                                elements.firstOrNull { it.attr("property") == "og:image" }?.attr("content") ?: ""
                        )
                    } catch (e: Exception) {
                    }
                }
            } catch (e: IOException) {
            }
            // Still null on every path that skipped building the metadata.
            metadata
        }
    }
}
