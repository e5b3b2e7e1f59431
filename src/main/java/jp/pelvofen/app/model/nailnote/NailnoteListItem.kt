/*
 * Wraps a nailnote record with two view values computed once at construction. displayDate is the
 * visit date reformatted from yyyy-MM-dd to yyyy/M/d, which drops the zero padding on month and
 * day.
 */
package jp.pelvofen.app.model.nailnote

import jp.pelvofen.app.api.generated.ServicesNailnoteNailnoteRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.Dates

class NailnoteListItem(val value: ServicesNailnoteNailnoteRecord) : Observable() {
    val displayDate: String
    val imageOnly: Boolean

    init {
        displayDate = Dates.format("yyyy/M/d", Dates.parse("yyyy-MM-dd", value.visitedDate))
        // imageOnly is true only when memo and gels are empty and duration, price and salon are
        // all null.
        imageOnly = value.memo.isEmpty() &&
            value.gels.isEmpty() &&
            value.duration == null &&
            value.price == null &&
            value.salon == null
    }
}
