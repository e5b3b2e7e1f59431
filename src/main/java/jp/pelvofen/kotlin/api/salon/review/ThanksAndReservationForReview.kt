/*
 * Wraps the result of the for_review_request call; value is null when the response had no data
 * object.
 */
package jp.pelvofen.kotlin.api.salon.review

internal class ThanksAndReservationForReview(val value: ThanksAndReservationForReviewValue?) {}
