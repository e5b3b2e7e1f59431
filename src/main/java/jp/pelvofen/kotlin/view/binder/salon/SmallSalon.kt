/*
 * Wraps one Salon as an Observable model for SmallSalonHolder rows.
 */
package jp.pelvofen.kotlin.view.binder.salon

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.salon.Salon

class SmallSalon(val salon: Salon) : Observable()
