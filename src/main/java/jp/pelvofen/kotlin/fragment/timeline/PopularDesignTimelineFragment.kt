/*
 * Timeline of popular designs. Initial loading is disabled, page views use their own id with auto
 * logging off, photo holders run in Top mode, and the empty state keeps two toolbar heights of
 * bottom margin.
 */
package jp.pelvofen.kotlin.fragment.timeline

import jp.pelvofen.kotlin.model.photo.DesignPopularTimelineModel
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder

/**
 * ネイルデザインフラグメント
 * トップ画面の「人気」の内容
 */
open class PopularDesignTimelineFragment : AbstractTimelineFragment<DesignPopularTimelineModel>() {

    override val firstLoadingEnabled: Boolean = false

    override val pv: PV = PV("id.design.timeline.popular").apply { disableAutoLogging() }

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.Top

    override val emptyBottomMargin: Int
        get() = ViewUtil.toolbarHeight * 2

}
