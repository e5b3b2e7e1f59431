/*
 * Popular design timeline that sends an "at" timestamp with each request. The timestamp is fixed
 * when the model is created, so its pages share one reference time.
 */
package jp.pelvofen.kotlin.model.photo

import java.util.Date

import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.util.Dates

class DesignPopularTimelineModel(parser: BundleParser): DesignTimelineModel(parser) {

    private var date: Date = Date()

    override fun requestParameter(adder: (String, Any) -> Unit) {
        adder("at", Dates.formatIsoDateTime(date))
    }

    override fun clear() {
        // Resetting the time before clearing makes a reload query from the current moment.
        date = Date()
        super.clear()
    }

}
