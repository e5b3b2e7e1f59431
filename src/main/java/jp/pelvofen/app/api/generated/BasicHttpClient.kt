/*
 * Sends a Requestable to a URL as a JSON body over HttpURLConnection and turns the reply into a
 * string or a BasicClientError. execute is the public entry point and runs backgroundTaskRunner on
 * the IO dispatcher. The runner checks connectivity, lets the injected builder configure the
 * connection, serializes the request, writes it through output, then reads the body and headers.
 * Each handled failure becomes an HttpClientResult carrying a ResponseError, which execute logs
 * and throws. Headers from every call are merged into the shared responseHeaders map, which the
 * maintenance branch reads.
 */
package jp.pelvofen.app.api.generated

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPOutputStream

import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.NetworkUtils
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.Logger
import jp.pelvofen.app.util.ServerUrl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class BasicHttpClient(val builder: HttpURLConnectionBuilder) {
    /**
     * Filled in the finally block of backgroundTaskRunner; putAll adds to entries left from
     * earlier calls instead of replacing them.
     */
    val responseHeaders : MutableMap<String, List<String>> = mutableMapOf()

    // 1024バイトを超えるボディはgzip圧縮して送る
    protected fun output(connection: HttpURLConnection, body: ByteArray) {
        var b = body
        // The threshold is strict: a 1024-byte body is sent raw, while a 1025-byte body is
        // gzipped.
        if (body.size > 1024) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
            gzipOutputStream.write(b)
            gzipOutputStream.flush()
            gzipOutputStream.close()
            connection.setRequestProperty("Content-Encoding", "gzip")
            // The streaming length must be the compressed size. It must also be set before
            // connection.outputStream is obtained, because it cannot be changed once the
            // connection is open.
            connection.setFixedLengthStreamingMode(byteArrayOutputStream.toByteArray().size)
            b = byteArrayOutputStream.toByteArray()
        } else {
            connection.setFixedLengthStreamingMode(b.size)
        }
        val stream = DataOutputStream(connection.outputStream)
        stream.write(b)
        stream.flush()
        stream.close()
    }

    private suspend fun backgroundTaskRunner(
        url: String,
        request: Requestable
    ): HttpClientResult {
        return try {
            withContext(Dispatchers.IO) {

                // Returns early without opening any connection when the device reports no network.
                if (!NetworkUtils.isNetworkAvailable(Pelvofen.context)) {
                    return@withContext HttpClientResult.error(ResponseError.networkError())
                }

                val connection = URL(url).openConnection() as HttpURLConnection
                // The builder runs before output, so its request properties are applied before the
                // body write connects.
                builder.build(request,connection)

                val json = Json{ isLenient = true; }.encodeToString(RequestSerializer, request)

                Logger.write("@api2","request(${url.endpoint()}): $json")

                val bodyByteArray = json.toByteArray(StandardCharsets.UTF_8)

                output(connection, bodyByteArray)

                // inputStream throws IOException for error status codes, so the body is read from
                // errorStream instead, or is "" when there is none.
                val responseBody = try{
                    BufferedReader(InputStreamReader(connection.inputStream)).use { it.readText() }
                } catch (e: IOException) {
                    // 200以外のコードが返ってきた場合はエラーストリームから読む
                    connection.errorStream?.let { errorStream ->
                        BufferedReader(InputStreamReader(errorStream)).use { it.readText() }
                    } ?: ""
                } finally {
                    run {
                        connection.headerFields?.let {
                            val hashMap = mutableMapOf<String,List<String>>()
                            // Entries with a null key, such as the status line, are skipped.
                            it.forEach { (t, u) ->
                                if(t!=null && u!=null){
                                    hashMap[t] = u
                                }
                            }
                            responseHeaders.putAll(hashMap)
                        }
                        connection.disconnect()
                    }
                }

                // 200 falls through to success, and the maintenance code returns an error carrying
                // a page URL. Every other code, other 2xx codes included, is parsed as
                // ResponseError JSON.
                when(connection.responseCode){
                    HttpURLConnection.HTTP_OK->{}
                    ResponseError.MAINTENANCE_CODE->{
                        // Falls back to ServerUrl.url when the header is absent or has no values.
                        val url = responseHeaders["X-NB-MAINTENANCE-PAGE-URL"]?.firstOrNull()?.toString() ?: ServerUrl.url
                        return@withContext HttpClientResult.error(ResponseError.maintenance(url))
                    }
                    else->{
                        Logger.write("@log",responseBody)
                        // An empty or non-JSON body makes decodeFromString throw
                        // SerializationException, which the catch below turns into
                        // jsonExceptionError.
                        return@withContext HttpClientResult.error(Json{ ignoreUnknownKeys = true }.decodeFromString(ResponseError.serializer(), responseBody))
                    }
                }

                return@withContext HttpClientResult.success(responseBody)
            }
        } catch (e: SocketTimeoutException) {
            HttpClientResult.error(ResponseError.socketTimeoutExceptionError(e))
        } catch (e: IOException) {
            HttpClientResult.error(ResponseError.ioExceptionError(e))
        } catch (e: SerializationException) {
            HttpClientResult.error(ResponseError.jsonExceptionError(e))
        }
    }

    @Throws(BasicClientError::class)
    suspend fun execute(url: String, request: Requestable): String {
        return withContext(Dispatchers.IO) {
            val result = backgroundTaskRunner(url,request)
            val error = result.error
            if (error == null) {
                // A result with neither error nor data throws AssertionError rather than
                // BasicClientError.
                val response = result.data ?: throw AssertionError("illegal operation.")
                Logger.write("@api2","success(${url.endpoint()}): $response")
                return@withContext response
            } else {
                // The error is sent to crash logging before being thrown as BasicClientError
                // wrapping the same ResponseError.
                val message = "@api2: error(${url.endpoint()}), ${error.log}\n"
                CrashlyticsLogger.log(message)
                throw BasicClientError(error)
            }
        }
    }
}

private fun String.endpoint(): String{
    val rg = Regex("^https://.+6/")
    return replace(rg,"")
}
