/*
 * Pairs a review record with the salon it belongs to, so a row can resolve practitioner names and
 * the salon id.
 */
package jp.pelvofen.app.view.review

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsReviewSalonReviewRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Observable

class ReviewItem(val value: ServicesRecordsSalonsReviewSalonReviewRecord, val salon: ServicesSalonsRecordSalonRecord) : Observable()
