/*
 * Reads AbstractRequest's SSL certificate switch each time disable is accessed.
 */
package jp.pelvofen.app.api.common

import jp.pelvofen.app.api.AbstractRequest

/**
 * disable が true のとき、WebViewでもSSL証明書のエラーを無視して読み込みを続ける
 */
object SSLCertificate {
    val disable: Boolean get() = AbstractRequest.disableSSLCertificate
}
