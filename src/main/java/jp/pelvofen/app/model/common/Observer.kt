/*
 * Single callback through which observables signal a change of state.
 */
package jp.pelvofen.app.model.common

interface Observer {
    fun notifyUpdate()
}
