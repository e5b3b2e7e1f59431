/*
 * Fetches a list of servers from a fixed endpoint and decodes it into ServerItem records. The
 * private getApi builds an anonymous Api whose client property opens a new HttpURLConnection each
 * time it is read, and call() passes a new Request to that object's onRequest. onRequest checks
 * connectivity on the IO dispatcher, reads the body or the error stream, disconnects, and decodes
 * JSON only on HTTP 200; otherwise it shows a toast on the main thread and returns null. The
 * success, error and finished hooks register nothing and only return the same object.
 */
package jp.pelvofen.app.api

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.Api
import jp.pelvofen.app.api.generated.Requestable
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.HeartbeatSensible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

object GetPelvofenServerList {
    @Serializable
    class Response (val urls: List<ServerItem>)
    @Serializable
    class Request() : Requestable
    @Serializable
    data class ServerItem(val value: String, val desc: String, val url: String, @SerialName(value = "api_url") val apiUrl: String) : Record()
    private fun getApi() : Api<Request, Response, HttpURLConnection>{
        return object : Api<Request, Response, HttpURLConnection> {
            override val client: HttpURLConnection
                get() {
                    return URL("https://dev-apps.example/urls/").openConnection() as HttpURLConnection
                }

            override fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible) {}

            override var retry: () -> Unit = {}

            override fun success(callback: (Response) -> Unit): Api<Request, Response, HttpURLConnection> {
                return this
            }

            override fun error(callback: (ResponseError) -> Unit): Api<Request, Response, HttpURLConnection> {
                return this
            }

            override fun finished(callback: () -> Unit): Api<Request, Response, HttpURLConnection> {
                return this
            }

            override suspend fun onRequest(request: Request): Response? {
                return withContext(Dispatchers.IO) {
                    if (NetworkUtils.isNetworkAvailable(Pelvofen.context)) {
                        // client is read only once, because each read opens a new connection;
                        // setup, reading and disconnect must all act on this same conn.
                        val conn = client
                        conn.requestMethod = "GET"
                        conn.doInput = true
                        conn.useCaches = false
                        conn.connectTimeout = 10000
                        conn.readTimeout = 10000
                        var resultString = ""
                        // If reading responseCode throws, it stays -1, so the result falls into
                        // the non-200 toast branch below.
                        var responseCode = -1
                        try {
                            responseCode = conn.responseCode
                            // For error statuses inputStream throws IOException, but responseCode
                            // was already set, so the catch reads the error body while the status
                            // is kept.
                            BufferedReader(InputStreamReader(conn.inputStream)).use { reader ->
                                resultString = reader.readText()
                            }
                        } catch (e: IOException) {
                            // On failure the server's error body is shown to the user instead
                            resultString = conn.errorStream?.let { errStream ->
                                BufferedReader(InputStreamReader(errStream)).use { reader ->
                                    reader.readText()
                                }
                            } ?: ""
                        } finally {
                            // Disconnect runs only after the body or error stream has been read,
                            // on both the success and failure paths.
                            conn.disconnect()
                        }
                        if(responseCode == HttpURLConnection.HTTP_OK) {
                            // ignoreUnknownKeys skips extra JSON fields and isLenient accepts
                            // loosely formatted JSON; a body that still fails to decode throws out
                            // of call.
                            val jsonData = Json { isLenient = true; ignoreUnknownKeys = true }
                            jsonData.decodeFromString(Response.serializer(), resultString)
                        }else{
                            withContext(Dispatchers.Main) {
                                // resultString is empty here when no error stream was available.
                                AppToast.instance().error(resultString)
                            }
                            null
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            AppToast.instance().error(ResponseError.networkError().message)
                        }
                        null
                    }
                }
            }
        }
    }
    /**
     * Returns null after a toast when offline or when the status is not 200.
     */
    suspend fun call(): Response? {
        return getApi().onRequest(Request())
    }
}
