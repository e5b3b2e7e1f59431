/*
 * Base API that prefixes the endpoint with the configured server and attaches the session to each
 * connection the client builds. Errors go to Intermediary first. A refreshed session is stored and
 * retry is posted to the main looper, and the same retry follows when maintenance ends. Errors
 * Intermediary rejects fall through to BasicApi.
 */
package jp.pelvofen.app.api.generated

import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import jp.pelvofen.app.api.common.NBSession
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import kotlinx.serialization.KSerializer

/**
 * 認証情報の設定やエラー処理を行うAPIクラス。
 */
open class NBApi<Req : Requestable, Res : Any>(endpoint: String, responseSerializer: KSerializer<Res>) : BasicApi<Req, Res>(NBPrefs.instance().apiServer + endpoint, responseSerializer) {
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Captured at construction and replaced only by a refreshed session, which the connection
     * builder then uses for the retried request.
     */
    private var usedSession: NBSession? = NBPrefs.instance().nbSession
    override val client = BasicHttpClient(object : HttpURLConnectionBuilder {
        override fun build(request: Requestable, connection: HttpURLConnection) {
            Intermediary.buildNbUrlConnection(usedSession,connection)
        }
    })

    final override fun onError(error: ResponseError) {
        if (!Intermediary.receiveError(error,usedSession, object : Intermediary.CommonErrorHandleable {
                    override val nbSessionCallback: ResultCallback<NBSession> = object : ResultCallback<NBSession>() {
                        override fun success(latestSession: NBSession) {
                            usedSession = latestSession
                            handler.post(retry)
                        }

                        override fun failure(error: ResponseError) {
                            // A failed refresh re-enters onError with the new error, passing it to
                            // Intermediary again.
                            this@NBApi.onError(error)
                        }
                    }

                    override fun terminateMaintenance() {
                        handler.post(retry)
                    }
                })) {
            super.onError(error)
        }
    }

}
