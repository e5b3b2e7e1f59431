/*
 * Binds the collected-design model type to DesignPopularTimelineModel, constructed from a
 * BundleParser.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import jp.pelvofen.kotlin.model.photo.DesignPopularTimelineModel
import jp.pelvofen.kotlin.util.BundleParser

class TopPopularTimeline(parser: BundleParser) : TopDesignCollectedModel<DesignPopularTimelineModel>(parser) {
}
