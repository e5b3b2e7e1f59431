/*
 * Groups the salon's three social-network strings into one value.
 */
package jp.pelvofen.app.model.salon.detail

class SNSItem(
    val twitter: String,
    val facebook: String,
    val instagram: String
)
