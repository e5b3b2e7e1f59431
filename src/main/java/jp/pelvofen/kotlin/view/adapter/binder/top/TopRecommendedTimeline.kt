/*
 * Binds the shared collected-design model to recommended timeline data that it reads through the
 * given parser.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import jp.pelvofen.kotlin.model.photo.RecommendedDesignTimelineModel
import jp.pelvofen.kotlin.util.BundleParser

class TopRecommendedTimeline(parser: BundleParser) : TopDesignCollectedModel<RecommendedDesignTimelineModel>(parser)
