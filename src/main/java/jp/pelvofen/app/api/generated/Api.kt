/*
 * Sends typed requests through NBApiOperations and adds a validation path built on top of it. For
 * validation, the CheckItem-annotated non-null fields of the request become a list of field names,
 * and the request is then registered. The server's field errors are kept only for those names and
 * turned into a Verification.Result, which resumes a continuation. The suspend overloads wrap this
 * in suspendCoroutine so callers simply await the result.
 */
package jp.pelvofen.app.api.generated

import jp.pelvofen.app.api.common.NBApiOperations
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.common.ResponseErrorData
import jp.pelvofen.app.api.common.ResponseErrorField
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.verification.Verification
import jp.pelvofen.app.util.HeartbeatSensible
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

interface Api<Req, Res, Client>{
    val client: Client

    fun setHeartbeatSensible(heartbeatSensible: HeartbeatSensible)

    fun finished(callback: () -> Unit): Api<Req, Res, Client>

    fun success(callback: (Res) -> Unit): Api<Req, Res, Client>

    fun error(callback: (ResponseError) -> Unit): Api<Req, Res, Client>

    var retry: () -> Unit

    suspend fun onRequest(request: Req): Res?
}

public fun <Req : Requestable, Res : Any> NBApi<Req, Res>.call(request: Req, errorDisplayEnabled: Boolean = true, cancelable: RequestCancelable? = null): NBApiOperations.TaskCallback<Res> =
    NBApiOperations.get().register(request, this, errorDisplayEnabled, cancelable)

// call(X.api, request) の形で呼ぶ場合
@JvmName("callApi")
public fun <Req : Requestable, Res : Any> call(api: NBApi<Req, Res>, request: Req, errorDisplayEnabled: Boolean = true, cancelable: RequestCancelable? = null): NBApiOperations.TaskCallback<Res> =
    api.call(request, errorDisplayEnabled, cancelable)

// APIの送信パラメータでチェックするフィールド名をまとめて取得する
internal fun Requestable.getCheckItems(): List<String> {
    // declaredFields reads only fields declared in the request's own class. Making them accessible
    // lets field.get read private properties.
    return this::class.java.declaredFields.apply { // 全フィールドに対して
        this.forEach { field -> // アクセス許可設定
            field.isAccessible = true
        }
    }.filter { field -> // 必要なアノテーションがされているか
        val annotation = field.getAnnotation(CheckItem::class.java)
        // Null fields are skipped, so a ValidationRequest with only email set yields ["email"].
        annotation != null && field.get(this) != null // そして nullでないものだけを収集する
    }.map { field -> // アノテーションの値を抜き出しておく
        field.getAnnotation(CheckItem::class.java)!!.filedName
    }.apply { // 見つからなければ終了
        // If every annotated field is null, this throws before any request is registered.
        if (this.isEmpty()) {
            throw AssertionError("validation item not found.")
        }
    }
}

// 入力値検証専用のAPIクライアント読み込みメソッド
public fun <Req : Requestable> Req.call(api: ValidationApi<Req>, continuation: Continuation<Verification.Result>, errorDisplayEnabled: Boolean = false, cancelable: RequestCancelable? = null) {
    // 取得前にチェックする項目名を取得しておく
    val checkItems = this.getCheckItems()

    // When the server succeeds, the result is a success. Errors that contain no field entry for a
    // checked name also resolve as success.
    NBApiOperations.get().register(this, api, errorDisplayEnabled, cancelable).success {
        continuation.resume(Verification.Result.success())
    }.error { e ->
        // エラー時にサーバからのバリデーションエラーが含まれているか確認
        val result = e.data.field.nested.filter { item -> checkItems.contains(item.key) }
        // For example, with checkItems ["tel"] and a server error only on "email", result is empty
        // and validation passes.
        if (result.isEmpty()) {
            continuation.resume(Verification.Result.success()) // 該当するバリデーションエラーなし
        } else {
            // バリデーションエラーあり。サーバ側で設定されたメッセージを引き渡す
            continuation.resume(Verification.Result.error(ResponseError(ResponseErrorData(e.data.category, ResponseErrorField(emptyList(), result)), e.statusCode)))
        }
    }
}

// 入力値検証の結果を待って返す
public suspend fun <Req : Requestable> call(request: Req, api: ValidationApi<Req>, errorDisplayEnabled: Boolean = false, cancelable: RequestCancelable? = null): Verification.Result =
    suspendCoroutine { request.call(api, it, errorDisplayEnabled, cancelable) }

// request.call(X.validationApi) の形で呼ぶ場合
@JvmName("callValidation")
public suspend fun <Req : Requestable> Req.call(api: ValidationApi<Req>, errorDisplayEnabled: Boolean = false, cancelable: RequestCancelable? = null): Verification.Result =
    call(this, api, errorDisplayEnabled, cancelable)
