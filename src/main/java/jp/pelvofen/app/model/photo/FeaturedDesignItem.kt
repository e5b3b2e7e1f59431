/*
 * Pairs one featured record with the timeline of its photos, as an observable element of
 * FeaturedDesigns.
 */
package jp.pelvofen.app.model.photo

import jp.pelvofen.app.api.generated.ApiV6ServicesFeaturedFeaturedPhotosRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.photo.timeline.FeaturedTimeline

class FeaturedDesignItem(val value: ApiV6ServicesFeaturedFeaturedPhotosRecord, val timeline: FeaturedTimeline) : Observable()
