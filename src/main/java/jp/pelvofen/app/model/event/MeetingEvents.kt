/*
 * Base for the meeting event timeline models. Subclasses fetch pages and pass each response to
 * parse, which filters records by predicate, wraps each one, and loads them together with the
 * response's scrolling key.
 */
package jp.pelvofen.app.model.event

import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecordForScrolling
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

abstract class MeetingEvents(val identify: String) : TimelineModel<Wrap<ServicesMeetingMeetingEventRecord>>(), RequestCancelable by RequestCancelEntity() {
    /**
     * Each element is identified by the id of its wrapped record.
     */
    override fun getElementId(element: Wrap<ServicesMeetingMeetingEventRecord>): Number {
        return element.value.id
    }

    /**
     * By default every record is kept; subclasses override this to narrow the list.
     */
    protected open val predicate: ((ServicesMeetingMeetingEventRecord) -> Boolean) = { true }


    protected fun parse(response: ServicesMeetingMeetingEventRecordForScrolling) {
        loadFrom(response.scrollingKey, response.items.filter(predicate).map { Wrap(it)  } )
    }

    enum class State(val label: String) {
        BeforeReception("受付前"), Accepting("受付中"), Closed("受付終了")
    }
}
