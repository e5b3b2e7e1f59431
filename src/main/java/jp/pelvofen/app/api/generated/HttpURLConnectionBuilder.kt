/*
 * Contract for configuring an HttpURLConnection from a Requestable; implementations may throw
 * ProtocolException.
 */
package jp.pelvofen.app.api.generated

import java.net.HttpURLConnection
import java.net.ProtocolException
import kotlin.jvm.Throws

interface HttpURLConnectionBuilder {
    @Throws(ProtocolException::class)
    fun build(request: Requestable, connection: HttpURLConnection)
}
