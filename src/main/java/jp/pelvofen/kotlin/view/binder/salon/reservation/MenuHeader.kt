/*
 * Row model for the reservation menu header: a salon and a booking flag.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import jp.pelvofen.kotlin.model.salon.Salon

class MenuHeader(val salon: Salon, val bookingEnabled: Boolean = true)
