package jp.pelvofen.kotlin.model.salon.detail

/**
 * Holds twitter, facebook and instagram strings, all non-null, and does not extend SalonDetail.
 */
class SNSItem(val twitter: String, val facebook: String, val instagram: String)
