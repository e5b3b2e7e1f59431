/*
 * Event value tagged with an id that FilterEventObserver matches against.
 */
package jp.pelvofen.kotlin.model.common

open class FilterEvent<ID, Event : Any>(
        val id: ID,
        val value: Event
)
