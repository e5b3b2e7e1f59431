/*
 * Shows a salon timeline titled 所属サロン; its model is looked up once, on first use, from
 * SalonTimelineDictionary under the "my_salon_timeline" bundle and cast to MySalonTimeline.
 */
package jp.pelvofen.app.fragment.salon

import jp.pelvofen.app.model.salon.timeline.MySalonTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary

class MySalonsFragment: SalonTimelineFragment() {

    override val title: String = "所属サロン"

    override val model by lazy {
        SalonTimelineDictionary.instance().get(SalonTimeline.bundle("my_salon_timeline")) as MySalonTimeline
    }
}
