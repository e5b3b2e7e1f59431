/*
 * Holds a timeline of practitioner records along with the schedules fetched for them. Subclasses
 * call fetchCalendar while paging, and it merges dictionary results into a private map that is
 * exposed read-only. clear empties that map together with the elements. Request cancellation is
 * delegated to a RequestCancelEntity.
 */
package jp.pelvofen.app.model.salon.practitioner.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonPractitionerRecord
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.timeline.PractitionerScheduleDictionary
import jp.pelvofen.app.model.salon.timeline.PractitionerSchedules

/**
 * prac list/practitioner state
 */
abstract class PractitionerTimeline(val id: String)
 : TimelineModel<Wrap<ServicesSalonsRecordSalonPractitionerRecord>>(),
    RequestCancelable by RequestCancelEntity() {

    companion object {
        const val EXTRA_ID = "practitioner_timeline_id"

        /**
         * Only the id is stored here, so PractitionerSearchTimeline cannot be built from this
         * bundle, because it also requires conditions.
         */
        fun bundle(id: String): Bundle {
            val bundle = Bundle()
            bundle.putString(PractitionerTimeline.EXTRA_ID, id)
            return bundle
        }
    }

    /**
     * Entries are merged with putAll across fetches, so a later fetch overwrites existing keys
     * instead of replacing the whole map.
     */
    private val _schedules: MutableMap<Int, PractitionerSchedules> = mutableMapOf()

    /**
     * schedules fetched so far
     */
    val schedules: Map<Int, PractitionerSchedules> by ::_schedules

    /**
     * Elements are identified by the practitioner record's id.
     */
    override fun getElementId(element: Wrap<ServicesSalonsRecordSalonPractitionerRecord>): Number = element.value.id

    override fun removeAt(index: Int): Wrap<ServicesSalonsRecordSalonPractitionerRecord> {
        return super.removeAt(index)
    }

    override fun clear() {
        // Schedules are cleared along with the elements, so a reload does not keep schedules from
        // the earlier list.
        _schedules.clear()

        super.clear()
    }

    /*********************************************************************************************
     * timeline
     *********************************************************************************************/

    /**
     * Fetches schedules for the given practitioner id to salon id pairs and stores them.
     */
    protected open suspend fun fetchCalendar(ids: Map<Int, Int>): Result<Boolean> {
        // An empty map succeeds without calling the dictionary.
        if (ids.isEmpty()) {
            return Result(true)
        }

        val result = PractitionerScheduleDictionary.instance().fetch(ids)
        val error = result.error
        if (error != null) {
            return Result(error = error)
        } else {
            // A missing value without an error is treated as impossible and throws AssertionError.
            this._schedules.putAll(result.value ?: throw AssertionError("illegal operation."))
            return Result(true)
        }
    }
}
