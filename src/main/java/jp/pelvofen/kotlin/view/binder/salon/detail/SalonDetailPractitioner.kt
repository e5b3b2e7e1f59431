/*
 * Groups a practitioner with its booking, a list of users and a tax into one value whose
 * properties are read-only.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.salon.master.Booking

class SalonDetailPractitioner(val value: Practitioner, val booking: Booking, val users: List<User>, val tax: Tax)
