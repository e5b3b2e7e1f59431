package jp.pelvofen.kotlin.api.account

/**
 * Raw response text and joined request params, kept for crash logging.
 */
class NBSessionResponse(val response: String, val params: String)
