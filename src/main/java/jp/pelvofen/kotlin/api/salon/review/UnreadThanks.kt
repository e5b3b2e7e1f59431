/*
 * Wraps the latest-unread-thanks result; value is null when the response had no data object.
 */
package jp.pelvofen.kotlin.api.salon.review

internal class UnreadThanks(val value: UnreadThanksValue?)
