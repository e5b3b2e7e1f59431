/*
 * Binds the collected-design model type to DesignTimelineModel, constructed from a BundleParser.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.util.BundleParser

class TopLatestTimeline(parser: BundleParser) : TopDesignCollectedModel<DesignTimelineModel>(parser) {
}
