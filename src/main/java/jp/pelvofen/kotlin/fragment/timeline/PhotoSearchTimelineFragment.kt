/*
 * Open base that binds the timeline to DesignSearchTimelineModel and adds no behaviour.
 */
package jp.pelvofen.kotlin.fragment.timeline

import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel

open class PhotoSearchTimelineFragment : AbstractTimelineFragment<DesignSearchTimelineModel>() {


}
