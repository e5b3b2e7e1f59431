/*
 * Keeps a timeline of salons identified by their Int id, together with the schedules fetched for
 * those salons. Adding salons also registers each one in SalonDictionary. fetchCalendar fills the
 * schedule map, and clear empties it together with the list.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.util.cache.SalonDictionary

/**
 *
 * Salon配列のTimeline管理
 *
 */
abstract class SalonTimeline(
    val id: String,
) : TimelineModel<Salon>(),
        RequestCancelable by RequestCancelEntity() {

    companion object {
        const val EXTRA_ID = "salon_timeline_id"

        fun bundle(id: String): Bundle =
            Bundle().apply {
                putString(EXTRA_ID, id)
            }
    }

    /**
     * Keyed by salon id. Entries build up across pages until clear, and removing a salon leaves
     * its entry in place.
     */
    private val _schedules = mutableMapOf<Int, SalonSchedules>()
    val schedules: Map<Int, SalonSchedules>
        get() {
            return _schedules
        }

    /**
     * Gives this index-based remove its own JVM name; it only delegates to removeAt.
     */
    @JvmName("removeIndex")
    fun remove(index: Int): Salon {
        return removeAt(index)
    }

    override fun removeAt(index: Int): Salon {
        return super.removeAt(index)
    }

    // Salonの場合、Intで管理する
    final override fun getElementId(element: Salon): Number = element.value.id

    override fun addAll(elements: Collection<Salon>): Boolean {
        // Every element is put into the dictionary before the superclass add, whatever that add
        // returns.
        elements.forEach { element ->
            SalonDictionary.instance().put(element)
        }
        return super.addAll(elements)
    }

    override fun clear() {
        // Schedules are cleared before the list so both start empty again.
        _schedules.clear()
        super.clear()
    }

    /**
     * 指定したサロンのカレンダーを取得して保持
     */
    protected open suspend fun fetchCalendar(salonIds: Set<Int>): Result<Boolean> {
        val result = SalonScheduleDictionary.instance().fetch(salonIds)
        val error = result.error
        // On error, the map is left untouched and the error is passed on.
        if (error != null) {
            return Result(error)
        }
        (result.value ?: throw AssertionError("illegal operation.")).forEach { (id, schedules) -> schedules?.let { _schedules[id] = it } }
        return Result(true)
    }
}
