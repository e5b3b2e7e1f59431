/*
 * Pairs the logged-in user's data with the booking form for one points row.
 */
package jp.pelvofen.app.fragment.salon.reservation

import jp.pelvofen.app.model.salon.reservation.BookingForm
import jp.pelvofen.app.model.session.LoginUser

class UseOfPoints(val user : LoginUser.UserData, val form : BookingForm)
