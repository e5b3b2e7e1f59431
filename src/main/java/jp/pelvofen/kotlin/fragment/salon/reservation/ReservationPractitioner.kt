/*
 * Pairs a practitioner with a tax value; both are read-only.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Tax

class ReservationPractitioner(val value: Practitioner, val tax: Tax)
