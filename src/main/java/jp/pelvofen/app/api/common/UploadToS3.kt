/*
 * Uploads a local file to a presigned URL as a multipart/form-data POST on the IO dispatcher. send
 * first checks that the file exists and the network is up. It then writes each server-supplied
 * form field as a text part, the file as a binary part, and a closing delimiter, all using one
 * shared boundary string. The HTTP status, or any exception, becomes an UploadToS3Response holding
 * either the original upload response or an error message.
 */
package jp.pelvofen.app.api.common

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.NetworkUtils
import jp.pelvofen.app.api.generated.GenerateTemporaryMediaUploadUrl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UploadToS3 {

    private const val twoHyphens = "--"
    private val boundary = "*****" + UUID.randomUUID() + "*****"
    private const val lineEnd = "\r\n"
    /**
     * Upper bound on each read chunk: 3 * 1024 * 1024 = 3,145,728 bytes.
     */
    private const val maxBufferSize = 3 * 1024 * 1024

    @Throws(IOException::class)
    private fun DataOutputStream.add(key: String, value: String) {
        writeBytes(twoHyphens + boundary + lineEnd)
        writeBytes("Content-Disposition: form-data; name=\"$key\"$lineEnd")
        writeBytes("Content-Type: text/plain$lineEnd")
        writeBytes(lineEnd)
        writeBytes(value)
        writeBytes(lineEnd)
    }

    @Throws(IOException::class)
    private fun DataOutputStream.add(file: File) {
        writeBytes(twoHyphens + boundary + lineEnd)
        writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"${file.name}\"" + lineEnd)
        writeBytes("Content-Type: application/octet-stream$lineEnd")
        writeBytes("Content-Transfer-Encoding: binary$lineEnd")
        writeBytes(lineEnd)

        // Copies the file in chunks sized by available(). A 5 MB file gives a first read of
        // 3,145,728 bytes, and an empty file gives a zero-size buffer and no content bytes.
        FileInputStream(file).use { fileInputStream ->
            var bytesAvailable = fileInputStream.available()
            var bufferSize = bytesAvailable.coerceAtMost(maxBufferSize)
            val buffer = ByteArray(bufferSize)
            var bytesRead = fileInputStream.read(buffer, 0, bufferSize)
            while (bytesRead > 0) {
                write(buffer, 0, bytesRead)
                bytesAvailable = fileInputStream.available()
                bufferSize = bytesAvailable.coerceAtMost(maxBufferSize)
                bytesRead = fileInputStream.read(buffer, 0, bufferSize)
            }
        }
        writeBytes(lineEnd)
    }

    suspend fun send(
        response: GenerateTemporaryMediaUploadUrl.Response,
        file: File,
    ): UploadToS3Response = withContext(Dispatchers.IO) {
        if (!file.exists()) {
            return@withContext UploadToS3Response.error("メディアファイルが見つかりませんでした")
        }

        if (!NetworkUtils.isNetworkAvailable(Pelvofen.context)) {
            return@withContext UploadToS3Response.error(Pelvofen.context.getString(R.string.err_api_network))
        }

        val connection = URL(response.data.url).openConnection() as HttpURLConnection

        connection.run {
            doInput = true
            doOutput = true
            useCaches = false

            connectTimeout = 300000
            readTimeout = 300000

            requestMethod = "POST"
            setRequestProperty("Connection", "Keep-Alive")
            setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")

            try {
                DataOutputStream(outputStream).use {
                    // Fields are written before the file part, in the map's iteration order.
                    response.data.fields.forEach { (key, value) -> it.add(key, value) }
                    it.add(file)
                    // The trailing "--" on this delimiter ends the multipart body.
                    it.writeBytes("${twoHyphens}${boundary}${twoHyphens}${lineEnd}")
                }

                // Reading responseCode sends the request and waits for the status.
                val responseCode = responseCode
                // Status codes 200 through 300 inclusive count as success.
                if (responseCode in 200..300) {
                    return@withContext UploadToS3Response.success(response)
                } else {
                    return@withContext UploadToS3Response.error("メディアファイルのアップロードに失敗しました(responseCode=${responseCode})")
                }

            } catch (e: Exception) {
                // Uses the server's error body if there is one, otherwise the exception message or
                // an empty string.
                val errorMessage = errorStream?.let { BufferedReader(InputStreamReader(it)) }?.use {
                    it.readText()
                } ?: e.message.orEmpty()
                return@withContext UploadToS3Response.error(errorMessage)

            } finally {
                // Runs even after the returns above.
                disconnect()
            }
        }
    }

    /**
     * Exactly one of data and error is non-null, because the constructor is private and each of
     * the two factories sets one.
     */
    class UploadToS3Response private constructor(
        val data: GenerateTemporaryMediaUploadUrl.Response?,
        val error: String?
    ) {
        companion object {
            fun success(data: GenerateTemporaryMediaUploadUrl.Response) =
                UploadToS3Response(data = data, error = null)

            fun error(message: String) =
                UploadToS3Response(data = null, error = message)
        }
    }
}
