package jp.pelvofen.app.model.common

/**
 * Matches only a FilterEvent whose id equals this observer's id.
 */
open class FilterEventObserver<ID: Any>(protected val id: ID?): EventObserver() {

    /**
     * Anything other than a FilterEvent gives a null id and fails the match.
     */
    override fun validation(event: Any): Boolean {
        val eventFilterId = if (event is FilterEvent<*, *>) event.id else null
        // A null id is compared against false, so it never matches an event without an id
        return eventFilterId == (id ?: false)
    }

    companion object {

        @JvmName("create")
        @JvmStatic
        fun <ID: Any, Event: Any> create(id: ID, callback: EventCallback<FilterEvent<ID, Event>>): FilterEventObserver<ID> =
            FilterEventObserver<ID>(id).also {
                it.eventClass = FilterEvent::class.java
                it._callback = callback as AbstractEventCallback<Any>
            }
    }
}
