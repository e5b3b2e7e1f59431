/*
 * Base for nb server requests. The URL is the configured API server plus the path, and all
 * registered params are sent as one UTF-8 JSON object body, gzip-compressed when it exceeds 1024
 * bytes. A successful result runs through createResponse, which does an app version check and then
 * createJsonResponse and onResponse, both implemented by subclasses. parseError turns error bodies
 * into per-key errors. onError first offers each error to Intermediary, which may refresh the
 * session or end maintenance and retry, and it falls back to the parent handling only when
 * Intermediary does not take it.
 */
package jp.pelvofen.app.api

import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream
import jp.pelvofen.R
import jp.pelvofen.app.api.common.NBSession
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.NBPrefsDelegate
import jp.pelvofen.app.util.NBPrefsEntity
import jp.pelvofen.app.util.string
import org.json.JSONArray
import org.json.JSONObject

/**
 * nbのサーバーにリクエストを投げる処理をラップ
 */
abstract class PelvofenRequest<Response, ResponseJsonFormat>(
  private val path: String
) : AbstractRequest<Response>(NBPrefs.instance().apiServer + path),
    NBPrefsDelegate by NBPrefsEntity() {

  protected open val restartEnabled = true

  /**
   * Read from prefs when the request is built. onError replaces it with a refreshed session so
   * that the retry connects with it.
   */
  internal var usedSession: NBSession? = NBPrefs.instance().nbSession

  private val handler = Handler(Looper.getMainLooper())

  /**
   * No-op by default. createResponse invokes it when the app version is older than the server's
   * recommended version.
   */
  var notifyUpgradeCallback: () -> Unit = {}

  /**
   * Array型パラメータの登録
   */
  fun <T> putArrayParams(
    collections: Collection<T>,
    key: String,
    putCallback: (T) -> Any?
  ): PelvofenRequest<Response, ResponseJsonFormat> {
    // Each element is mapped through putCallback, and the whole collection is stored as one
    // JSONArray under key, so an empty collection still sends an empty array.
    putParam(key, JSONArray().apply {
      for (c in collections) {
        put(putCallback(c))
      }
    })
    return this
  }

  /**
   * ページングのキーを登録する。空なら最初のページなので送らない
   */
  fun putScrollingParam(scrollingKey: String?): PelvofenRequest<Response, ResponseJsonFormat> {
    // A null or empty key sends nothing, which means the first page.
    scrollingKey?.takeIf { it.isNotEmpty() }?.let { putParam("scrolling_key", it) }
    return this
  }

  /**
   * 必須ではないリクエストの場合はコレクションが空の時はエラーにさせないで処理
   */
  fun <T> putOpt(
    collections: Collection<T>,
    key: String,
    putCallback: (T) -> Any?
  ): PelvofenRequest<Response, ResponseJsonFormat> {
    // Unlike putArrayParams, an empty collection leaves key out of the body entirely.
    return if (collections.isEmpty()) {
      this
    } else {
      putArrayParams(collections, key, putCallback)
    }
  }

  private fun output(connection: HttpURLConnection, bodyByte: ByteArray) {
    var body = bodyByte
    // For example, a 2000-byte body is compressed and sent with Content-Encoding gzip, while a
    // 1000-byte body is sent as is.
    if (body.size > 1024) {
      // gzip変換
      val baos = ByteArrayOutputStream()
      val gzip = GZIPOutputStream(baos)
      gzip.write(body)
      gzip.flush()
      // close finishes the gzip stream and writes its trailer, so the compressed bytes are read
      // only after it.
      gzip.close()
      connection.setRequestProperty("Content-Encoding", "gzip")
      // Fixed-length streaming needs the exact byte count before the output stream is opened, so
      // the compressed length is used here.
      connection.setFixedLengthStreamingMode(baos.toByteArray().size)
      body = baos.toByteArray()
    } else {
      connection.setFixedLengthStreamingMode(body.size)
    }
    val out = DataOutputStream(connection.outputStream)
    out.write(body)
    out.flush()
    out.close()
  }

  override fun createConnection(url: String): HttpURLConnection {
    val connection = URL(url).openConnection() as HttpURLConnection
    // Session setup and the subclass header hook run before output, because headers cannot change
    // once the body is written.
    Intermediary.buildNbUrlConnection(usedSession, connection)
    expandedConnection(connection)
    val obj = JSONObject()
    params.forEach {
      // org.json putOpt skips null values, so a param whose value is null is not sent.
      obj.putOpt(it.key, it.value)
    }
    val bodyByte = obj.toString().toByteArray(Charsets.UTF_8)
    output(connection, bodyByte)
    return connection
  }

  // open for accept header
  protected open fun expandedConnection(connection: HttpURLConnection) {
  }

  // 以下処理ははAbstractRequest内で、parseErrorまで呼ばれた後に
  // 呼び出されるメソッドのことを考えて記述する

  // 返り値のレスポンスのJSON形式
  abstract fun createJsonResponse(ob: JSONObject): ResponseJsonFormat

  /**
   * このメッセージを継承するリクエストメッセージはこのコールバックでサーバーからのレスポンスを受け取る
   */
  abstract fun onResponse(ob: ResponseJsonFormat): Response

  override fun parseError(result: String, statusCode: Int) {
    try {
      // Expects data.items to map each field key to an array of error objects, and only the first
      // object for each key is used. If any level is missing, an exception is thrown and the catch
      // below handles it.
      val ob = JSONObject(result).optJSONObject("data").optJSONObject("items")
      ob.keys().forEach { key ->
        val err = ob.optJSONArray(key).optJSONObject(0)
        putError(
          statusCode,
          key,
          err.string("code", ""),
          err.optString("message", "")
        )
      }
    } catch (e: Exception) {
      // A malformed or non-JSON error body is logged and reported as one generic not-responding
      // error with the status code.
      CrashlyticsLogger.exception(e)
      putError(
        statusCode,
        message = string(R.string.err_api_not_response)
      )
    }
  }

  /**
   * 親クラスのエラーハンドリングメソッドをfinalにする
   */
  final override fun onError(error: ResponseError) {
    val err = Intermediary.convert(
      error,
      responseHeaders
    )
    // receiveError returns whether Intermediary handled the error itself. The handler lets it
    // resume this request.
    val isReceived = Intermediary.receiveError(err, usedSession, object : Intermediary.CommonErrorHandleable {
      override val nbSessionCallback = object : ResultCallback<NBSession>() {
        override fun success(latestSession: NBSession) {
          // The new session is kept so that createConnection, run again by the retry, uses it.
          usedSession = latestSession
          retry()
        }

        override fun failure(error: jp.pelvofen.app.api.common.ResponseError) {
          // When the session refresh fails, its error items are copied into this package's
          // ResponseError, keyed by code, and that error goes back through onError.
          this@PelvofenRequest.onError(ResponseError(error.statusCode).apply {
            error.items.forEach { put(it.code.orEmpty(), ErrorMessage(it.code.orEmpty(), it.message)) }
          })
        }
      }

      override fun terminateMaintenance() {
        // The retry is posted to the main looper rather than run inside the callback.
        handler.post {
          retry()
        }
      }
    })
    // Only errors that Intermediary did not take reach the parent handling.
    if (!isReceived) {
      super.onError(error)
    }
  }

  override fun createResponse(result: String): Response {
    // nbのバージョン比較
    // フォーマットは数値のみを「.」区切りの任意のことを想定
    responseHeaders["X_NB_RECOMMENDED_APP_VERSION"]?.run {
      this.firstOrNull()
    }?.let { reVersion ->
      // [1, 2, 3] みたいな感じ
      val recommendVersions = reVersion.split(".").map { t -> t.toInt() }
      val currentVersions = AppUtils.versionName.split(".").map { t -> t.toInt() }

      // Segments are compared left to right, and a missing current segment counts as 0. With
      // recommended 1.2.3 and current 1.3, the loop stops at 3 > 2 with no notice. With current
      // 1.2, it compares 0 with 3 and notifies. A current version with equal leading segments
      // never notifies.
      for ((i, version) in recommendVersions.withIndex()) {
        // 現在のアプリバージョンが推奨アプリバージョンより新しい → 比較終了
        if (currentVersions.getOrElse(i) { 0 } > version) {
          break
        }
        // 現在のアプリバージョンが推奨アプリバージョンより古い → アップグレードを通知
        if (currentVersions.getOrElse(i) { 0 } != version) {
          notifyUpgradeCallback()
          break
        }
      }
    }
    // The version check never blocks parsing, which goes on whether or not an upgrade was
    // notified.
    return onResponse(
      createJsonResponse(
        JSONObject(result)
      )
    )
  }

  companion object {
    const val SESSION_ERROR = 401
    const val MAINTENANCE_MODE = 503
  }
}
