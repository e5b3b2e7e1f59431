/*
 * Delivers only FilterEvent instances whose id equals this observer's id.
 */
package jp.pelvofen.kotlin.model.common

open class FilterEventObserver<ID>(
        protected val id: ID
) : EventObserver() {
    /**
     * A null observer id is compared as false, so a FilterEvent with a null id never matches it.
     */
    override fun validation(event: Any): Boolean = (event as? FilterEvent<*, *>)?.id == (id ?: false)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <ID, Event: Any> create(id: ID, callback: EventCallback<FilterEvent<ID, Event>>): FilterEventObserver<ID> =
                FilterEventObserver(id).run {
                    eventClass = FilterEvent::class.java
                    _callback = callback as AbstractEventCallback<Any>
                    this
                }
    }
}
