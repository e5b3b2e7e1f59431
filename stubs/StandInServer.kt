// Stand-in for the app's server (API host <base>/6/<endpoint> and the site host). It can't be had
// here, so this small in-memory replacement answers the program's requests on 127.0.0.1 for runs
// and tests. Seed data: stubs/data.json.
package jp.pelvofen.stubs

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** An answer other than 200: written as the error envelope the app's ResponseError decodes. */
class ApiError(
  val status: Int,
  val code: String,
  message: String,
  val category: String = "service_specified",
  val nested: Map<String, List<Pair<String, String>>> = emptyMap(),
) : Exception(message)

fun loginRequired() = ApiError(401, "nb.login_required", "ログインしてください")
fun notFound(what: String) = ApiError(404, "not_found", "$what が見つかりません", "other")

/**
 * One HTTP/1.1 request and its answer. A plain socket server (not com.sun.net.httpserver) because the
 * app looks response headers up by their exact spelling (X_NB_RECOMMENDED_APP_VERSION), which
 * HttpServer would re-case.
 */
class HttpExchange(val requestMethod: String, target: String, private val headers: Map<String, String>, val body: ByteArray) {
  val path: String = target.substringBefore('?')
  val rawQuery: String? = target.substringAfter('?', "").ifEmpty { null }
  val responseHeaders = linkedMapOf<String, String>()
  fun header(name: String) = headers[name.lowercase()]
  var responseBody = ByteArray(0)
}

class StandInServer private constructor(requestedPort: Int, dataFile: File?) {
  private val socket = ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"))
  private val pool = Executors.newCachedThreadPool { Thread(it, "stand-in-server").apply { isDaemon = true } }
  val port: Int get() = socket.localPort
  val apiBase: String get() = "http://127.0.0.1:$port/6/"
  val siteBase: String get() = "http://127.0.0.1:$port/"

  /** Test switches: 503 maintenance on every API call; the min-app-version error on all but ping. */
  @Volatile var maintenance = false
  @Volatile var minAppVersionError = false
  /** Sent as X_NB_RECOMMENDED_APP_VERSION when set (soft-update panel). */
  @Volatile var recommendedAppVersion: String? = null
  /** Endpoints called, in order (API paths without the /6/ prefix). */
  val calls = CopyOnWriteArrayList<String>()

  val store = Store(Json.parseToJsonElement((dataFile ?: findData()).readText()) as JsonObject) { siteBase }
  private val endpoints = Endpoints(store)

  /** Marks every live session expired: the next call with it answers nb.session.expired. */
  fun expireSessions() = store.sessions.values.forEach { it.expired = true }

  init {
    pool.execute { while (!socket.isClosed) runCatching { socket.accept() }.getOrNull()?.let { c -> pool.execute { serve(c) } } }
  }

  fun stop() { socket.close(); pool.shutdownNow() }

  /** Reads one request (Content-Length or chunked body), answers it and closes the connection. */
  private fun serve(c: Socket) = c.use {
    val inp = BufferedInputStream(c.getInputStream())
    val line = readLine(inp) ?: return
    val headers = generateSequence { readLine(inp)?.takeIf { it.isNotEmpty() } }.associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
    val body = when {
      headers["transfer-encoding"]?.contains("chunked") == true -> ByteArrayOutputStream().apply {
        while (true) { val n = readLine(inp)!!.substringBefore(';').trim().toInt(16); if (n == 0) break; write(inp.readNBytes(n)); readLine(inp) }
      }.toByteArray()
      else -> inp.readNBytes(headers["content-length"]?.toInt() ?: 0)
    }
    val parts = line.split(' ')
    val ex = HttpExchange(parts[0], parts.getOrElse(1) { "/" }, headers, body)
    try {
      if (ex.path.startsWith("/6/")) api(ex, ex.path.removePrefix("/6/").trimEnd('/')) else site(ex, ex.path)
    } catch (e: Exception) { e.printStackTrace(); send(ex, 500, "text/plain", "error".toByteArray()) }
    val out = c.getOutputStream()
    val status = ex.responseHeaders.remove(":status")!!.toInt()
    val bytes = ex.responseBody
    val head = StringBuilder("HTTP/1.1 $status ${if (status < 400) "OK" else "Error"}\r\n")
    (ex.responseHeaders + mapOf("Content-Length" to bytes.size.toString(), "Connection" to "close")).forEach { (k, v) -> head.append("$k: $v\r\n") }
    out.write(head.append("\r\n").toString().toByteArray())
    if (ex.requestMethod != "HEAD") out.write(bytes)
    out.flush()
  }

  private fun readLine(inp: InputStream): String? {
    val b = ByteArrayOutputStream()
    while (true) { val c = inp.read(); if (c < 0) return if (b.size() == 0) null else b.toString(Charsets.UTF_8); if (c == '\n'.code) break; if (c != '\r'.code) b.write(c) }
    return b.toString(Charsets.UTF_8)
  }

  private fun api(ex: HttpExchange, endpoint: String) {
    calls += endpoint
    val raw = ex.body
    val bytes = if (ex.header("Content-Encoding")?.contains("gzip") == true) GZIPInputStream(raw.inputStream()).readBytes() else raw
    recommendedAppVersion?.let { ex.responseHeaders.put("X_NB_RECOMMENDED_APP_VERSION", it) }
    val answer: Pair<Int, JsonElement> = try {
      if (maintenance) {
        ex.responseHeaders.put("X-NB-MAINTENANCE-PAGE-URL", siteBase + "maintenance/")
        throw ApiError(503, "maintenance", "メンテナンス中です")
      }
      if (minAppVersionError && endpoint != "ping") throw ApiError(400, "nb.min_app_version", "新しいバージョンのアプリをご利用ください")
      if (ex.requestMethod != "POST") throw ApiError(405, "method_not_allowed", "POST only", "other")
      val body = bytes.decodeToString().let { if (it.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(it) as JsonObject }
      val session = if (endpoint in Endpoints.sessionFree) null else store.session(ex.header("X-Api-App-Session-Key"))
      val checks = ex.header("X-API-Validation-Only")
      if (checks != null) 200 to validate(checks, body, session)
      else 200 to o("data" to endpoints.handle(endpoint, Req(body, session)))
    } catch (e: ApiError) {
      val field = o("items" to if (e.nested.isEmpty()) listOf(o("code" to e.code, "message" to (e.message ?: ""))) else emptyList<Any>(),
        "nested" to e.nested.mapValues { (_, items) -> o("items" to items.map { o("code" to it.first, "message" to it.second) }, "nested" to o()) })
      e.status to o("data" to o("category" to e.category, "field" to field), "status_code" to e.status)
    }
    // The JVM's HttpURLConnection (the host under Robolectric) can't read a 401 answer to a streamed POST (HttpRetryException,
    // no error stream; Android's can): a 401 goes out as 400, its body (status_code 401) unchanged.
    send(ex, if (answer.first == 401) 400 else answer.first, "application/json; charset=UTF-8", answer.second.toString().toByteArray())
  }

  /** X-API-Validation-Only: the named fields must be present and not empty (an e-mail well formed, a confirmation code the one mailed); user_id asks for a member. */
  private fun validate(checks: String, body: JsonObject, session: Session?): JsonElement {
    val errors = linkedMapOf<String, List<Pair<String, String>>>()
    for (name in checks.split(' ').filter { it.isNotBlank() }) {
      if (name == "user_id") { if (session?.member != true) errors[name] = listOf("nb.login_required" to "ログインしてください"); continue }
      val v = body[name]
      val empty = v == null || v is JsonNull || (v is JsonPrimitive && v.isString && v.content.isBlank()) || (v is JsonArray && v.isEmpty()) || (v is JsonObject && v.isEmpty())
      if (empty) errors[name] = listOf("required" to "入力してください")
      else if (name == "email") emailError((v as? JsonPrimitive)?.content)?.let { errors[name] = listOf("invalid" to it) }
      else if (name == "mail_confirmation_code" && (v as? JsonPrimitive)?.content != session?.let { store.users[it.userId] }?.mailCode) errors[name] = listOf("invalid" to "認証コードが正しくありません")
    }
    if (errors.isNotEmpty()) throw ApiError(400, "validation", "入力内容を確認してください", "validation", errors)
    return o("data" to "ok")
  }

  // ---- the site host ----
  private fun site(ex: HttpExchange, path: String) {
    val q = query(ex)
    when {
      path.startsWith("/img/") -> send(ex, 200, "image/png", PNG)
      path == "/upload" || path == "/upload/" -> {
        // Multipart POST of the presigned fields and the file (or a plain body with ?key=).
        val size = ex.body.size
        val key = q["key"] ?: Regex("name=\"key\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]+)").find(ex.body.toString(Charsets.ISO_8859_1))?.groupValues?.get(1) ?: "tmp"
        store.uploads[key] = size
        ex.responseHeaders.put("Location", siteBase + "img/$key/")
        send(ex, 204, "text/plain", ByteArray(0))
      }
      path.startsWith("/account/letter") -> {
        // ご意見・ご要望: the form posts here and the text is kept with post_feedback's.
        val text = parseForm(ex.body.decodeToString())["body"].orEmpty()
        if (ex.requestMethod == "POST" && text.isNotBlank()) { store.feedback += text; html(ex, "ご意見・ご要望", "<p>送信しました。ありがとうございました。</p>") }
        else html(ex, "ご意見・ご要望", "<form method=\"post\"><textarea name=\"body\"></textarea><button type=\"submit\">送信</button></form>")
      }
      path.startsWith("/maintenance") -> html(ex, "メンテナンス中", "<p>ただ今メンテナンス中です。しばらくしてから再度お試しください。</p>")
      path.startsWith("/auth/token/") -> {
        val dest = store.continueTokens.remove(path.removePrefix("/auth/token/").trimEnd('/'))
        if (dest != null) { ex.responseHeaders.put("Location", dest); send(ex, 302, "text/plain", ByteArray(0)) }
        else html(ex, "無効なリンク", "<p>このリンクは無効です。</p>")
      }
      path.startsWith("/webview/") -> webview(ex, path.removePrefix("/webview/").trimEnd('/'), q)
      path.startsWith("/app2/widgets/reservation_calendar") -> html(ex, "日時を選択", CALENDAR)
      Regex("/(article|design|nail-salon)/\\d+/?").matches(path) -> {
        // A shared page: its OGP tags (a talk's link preview reads them) from article/data/share's record.
        val rec = (endpoints.handle("article/data/share", Req(o("urls" to listOf(siteBase + path.trimStart('/'))), null)) as Map<*, *>).values.first() as? JsonObject
        if (rec == null) send(ex, 404, "text/plain", ByteArray(0))
        else html(ex, rec.str("title").orEmpty(), "<p>${esc(rec.str("description").orEmpty())}</p>",
          "<meta property=\"og:description\" content=\"${esc(rec.str("description").orEmpty())}\"><meta property=\"og:image\" content=\"${(rec["image"] as? JsonObject)?.str("base_url").orEmpty()}\">")
      }
      else -> html(ex, "Pelvofen", "<p>${esc(path)}</p>")
    }
  }

  /** Account pages of enter_webview: a form that ends by redirecting to pelvofen://webapp/exit/ (the app scheme; AccountEditActivity reads events of host webapp). */
  private fun webview(ex: HttpExchange, context: String, q: Map<String, String>) {
    val form = if (ex.requestMethod == "POST") parseForm(ex.body.decodeToString()) else emptyMap()
    fun exit(token: String, message: String) {
      ex.responseHeaders.put("Location", "pelvofen://webapp/exit/?context=${enc(context)}&token=${enc(token)}&message=${enc(message)}")
      send(ex, 302, "text/plain", ByteArray(0))
    }
    if (ex.requestMethod == "POST") {
      when (context) {
        "login" -> {
          val user = store.users.values.firstOrNull { it.email == form["email"] && it.password == form["password"] }
          return if (user != null) exit(store.issueLoginToken(user.id), "ログインしました")
          else html(ex, "ログイン", "<p>メールアドレスかパスワードが違います</p>" + loginForm(context))
        }
        "signup" -> {
          val email = form["email"].orEmpty(); val name = form["display_name"].orEmpty()
          if (email.isBlank() || name.isBlank() || store.users.values.any { it.email == email }) return html(ex, "新規会員登録", "<p>入力内容を確認してください</p>" + signupForm(context))
          val user = store.addUser(name, email, form["password"].orEmpty())
          return exit(store.issueLoginToken(user.id), "登録しました")
        }
        else -> {
          val user = q["s"]?.let { store.sessions[it]?.userId }?.let { store.users[it] }
          if (user != null && context == "account_profile") form["display_name"]?.takeIf { it.isNotBlank() }?.let { user.displayName = it }
          return exit("", "更新しました")
        }
      }
    }
    when (context) {
      "login" -> html(ex, "ログイン", loginForm(context))
      "signup" -> html(ex, "新規会員登録", signupForm(context))
      else -> html(ex, context, "<form method=\"post\"><input name=\"display_name\" placeholder=\"表示名\"><button type=\"submit\">保存</button></form>")
    }
  }

  private fun loginForm(c: String) = "<form method=\"post\" action=\"/webview/$c/\"><input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\"><button id=\"submit\" type=\"submit\">ログイン</button></form>"
  private fun signupForm(c: String) = "<form method=\"post\" action=\"/webview/$c/\"><input name=\"display_name\"><input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\"><button id=\"submit\" type=\"submit\">登録</button></form>"

  private fun html(ex: HttpExchange, title: String, body: String, head: String = "") =
    send(ex, 200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title>$head</head><body><h1>${esc(title)}</h1>$body</body></html>".toByteArray())

  private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
    ex.responseHeaders[":status"] = status.toString()
    ex.responseHeaders["Content-Type"] = type
    ex.responseBody = bytes
  }

  companion object {
    /** Starts on 127.0.0.1:[port] (0 picks a free one). [dataFile] defaults to stubs/data.json. */
    @JvmStatic @JvmOverloads
    fun start(port: Int = 0, dataFile: File? = null) = StandInServer(port, dataFile)

    @JvmStatic
    fun main(args: Array<String>) {
      val server = start(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1)?.let(::File))
      println("stand-in server: api ${server.apiBase} site ${server.siteBase}")
      Thread.currentThread().join()
    }

    /** stubs/data.json from the working directory or one of its parents (or -Dstubs.data). */
    private fun findData(): File {
      System.getProperty("stubs.data")?.let { return File(it) }
      var dir: File? = File("").absoluteFile
      while (dir != null) {
        File(dir, "stubs/data.json").takeIf { it.isFile }?.let { return it }
        dir = dir.parentFile
      }
      throw IllegalStateException("stubs/data.json not found")
    }

    /** An 8x8 solid grey PNG, built here. */
    val PNG: ByteArray by lazy {
      fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val t = type.toByteArray()
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.size).array())
        val crc = CRC32().apply { update(t); update(data) }
        out.write(t); out.write(data)
        out.write(java.nio.ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
      }
      val raw = ByteArrayOutputStream().apply { repeat(8) { write(0); repeat(8) { write(0xCC); write(0xCC); write(0xCC) } } }.toByteArray()
      val z = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(raw) } }.toByteArray()
      ByteArrayOutputStream().apply {
        write(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A))
        chunk(this, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(8).putInt(8).put(8).put(2).put(0).put(0).put(0).array())
        chunk(this, "IDAT", z)
        chunk(this, "IEND", ByteArray(0))
      }.toByteArray()
    }

    /**
     * The reservation calendar widget. The app calls wp.render(calendar + options) and gets the
     * chosen times back through its JS bridge: options.onChange -> Pelvofen.selected([unix seconds]), as numbers: the bridge takes a long[] and WebView turns strings in it into 0.
     */
    private val CALENDAR = """<div id="slots"></div><script>
var wp = { render: function(o) {
  var box = document.getElementById('slots'), chosen = (o.selected || []).map(Number);
  box.innerHTML = '';
  (o.datetimes || []).forEach(function(d) {
    var t = Math.round(Number(d.datetime));
    if (o.practitioner_id != null && (d.available || []).indexOf(o.practitioner_id) < 0) return;
    var b = document.createElement('button');
    b.textContent = new Date(t * 1000).toLocaleString('ja-JP') + (chosen.indexOf(t) >= 0 ? ' ✓' : '');
    b.onclick = function() {
      var i = chosen.indexOf(t);
      if (i >= 0) chosen.splice(i, 1); else if (o.multiple) chosen.push(t); else chosen = [t];
      o.onChange(chosen); wp.render(Object.assign(o, { selected: chosen }));
    };
    box.appendChild(b); box.appendChild(document.createElement('br'));
  });
} };
</script>"""

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    private fun enc(s: String) = java.net.URLEncoder.encode(s, "UTF-8")
    private fun parseForm(s: String) = s.split('&').filter { '=' in it }.associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    private fun query(ex: HttpExchange) = parseForm(ex.rawQuery ?: "")
  }
}
