/*
 * Wraps search conditions as the row model for the reservation row.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions

class DesignSearchReservation(val conditions: PhotoSearchConditions)
