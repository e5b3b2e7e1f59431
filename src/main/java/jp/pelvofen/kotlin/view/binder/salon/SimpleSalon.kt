/*
 * Wraps a single Salon in a class with no further behaviour.
 */
package jp.pelvofen.kotlin.view.binder.salon

import jp.pelvofen.kotlin.model.salon.Salon

class SimpleSalon(val salon: Salon) {

}
