/*
 * Sends a local file with a set of form fields to an upload URL as one multipart/form-data POST.
 * The connection is opened and set up when the object is built, using a boundary made for this
 * instance. post writes each field from the response's fieldsOb as a text part, then the file
 * part, then the closing delimiter, all off the main thread. It then reads the status code and
 * disconnects, and reports back on the main dispatcher, passing the same response object to
 * notifySuccess.
 */
package jp.pelvofen.kotlin.api.design

import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.common.ResultCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadTemporaryVideo(url: String) {

    private val twoHyphens = "--"
    /**
     * The random part makes the delimiter unlikely to appear inside the file bytes. The header and
     * every part delimiter must use this same value, or the server cannot split the parts.
     */
    private val boundary: String = "*****" + UUID.randomUUID() + "*****"
    private val lineEnd = "\r\n"
    /**
     * Caps the copy buffer at 3 MiB, so a large file is sent in chunks instead of being read into
     * memory at once.
     */
    private val maxBufferSize = 3 * 1024 * 1024

    /**
     * Both timeouts are 300000 ms, which is five minutes.
     */
    private val urlConnection: HttpURLConnection = (URL(url).openConnection() as HttpURLConnection)
        .apply {
            doInput = true
            doOutput = true
            useCaches = false
            connectTimeout = 300000
            readTimeout = 300000
            requestMethod = "POST"
            setRequestProperty("Connection", "Keep-Alive")
            setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        }

    /**
     * writeBytes keeps only the low byte of each char, so only one-byte characters in keys and
     * values reach the server unchanged.
     */
    private fun add(outputStream: DataOutputStream, key: String, value: String) {
        outputStream.writeBytes(twoHyphens + boundary + lineEnd)
        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd)
        outputStream.writeBytes("Content-Type: text/plain" + lineEnd)
        outputStream.writeBytes(lineEnd)
        outputStream.writeBytes(value)
        outputStream.writeBytes(lineEnd)
    }

    private fun add(outputStream: DataOutputStream, file: File) {
        outputStream.writeBytes(twoHyphens + boundary + lineEnd)
        outputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.name + "\"" + lineEnd)
        outputStream.writeBytes("Content-Type: application/octet-stream" + lineEnd)
        outputStream.writeBytes("Content-Transfer-Encoding: binary" + lineEnd)
        outputStream.writeBytes(lineEnd)
        // The copy ends as soon as read returns 0 or -1, and use closes the file even if a write
        // throws.
        FileInputStream(file).use {
            var bytesAvailable = it.available().coerceAtMost(maxBufferSize)
            val buffer = ByteArray(bytesAvailable)
            var bytesRead = it.read(buffer, 0, bytesAvailable)
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bytesRead)
                bytesAvailable = it.available().coerceAtMost(maxBufferSize)
                bytesRead = it.read(buffer, 0, bytesAvailable)
            }
        }
        outputStream.writeBytes(lineEnd)
    }

    fun post(response: GenerateTemporaryVideoUploadUrl.Response, file: File, callback: ResultCallback<GenerateTemporaryVideoUploadUrl.Response>) {
        MainScope().launch(Dispatchers.Main) {
            val code = try { withContext(Dispatchers.Default) {
                DataOutputStream(urlConnection.outputStream).use {
                    // Field parts go out in the JSON object's key order, all before the file part.
                    for (key in response.fieldsOb.keys()) {
                        val value = response.fieldsOb.optString(key)
                        add(it, key, value)
                    }
                    add(it, file)
                    // The trailing two hyphens mark the end of the whole body.
                    it.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)
                }
                // Reading responseCode sends the request and waits for the reply, and finally
                // disconnects even when that read throws.
                try { urlConnection.responseCode } finally { urlConnection.disconnect() }
            } } catch (e: IOException) {
                // A dropped or timed-out connection fails the upload, with the status the requests use for an I/O error.
                HttpURLConnection.HTTP_NOT_FOUND
            }
            if (code in 200..300) {
                callback.notifySuccess(response)
            } else {
                callback.notifyFailure(ResponseError(code))
            }
        }
    }
}
