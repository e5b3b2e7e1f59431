/*
 * Holds a review lookup result; review may be null, because optLoadFrom's result is passed
 * straight in.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.model.salon.review.Review

class LookupSalonReviewResponse(val review: Review?)
