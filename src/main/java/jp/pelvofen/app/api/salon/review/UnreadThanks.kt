/*
 * Result wrapper whose value is null when the response carried no unread thanks.
 */
package jp.pelvofen.app.api.salon.review

class UnreadThanks(
    val value: UnreadThanksValue?,
) {

}
