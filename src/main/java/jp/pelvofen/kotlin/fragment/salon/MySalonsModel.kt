/*
 * Builds the MySalon timeline from the logged-in user's own salons. It registers one deferred
 * Reloadable. Each reload asks the session for the login user, clears the list, adds a
 * SalonTimelineItem with its Schedules for every released salon, then reports success. If the user
 * lookup fails, it reports failure instead.
 */
package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.SalonTimelineItem
import jp.pelvofen.kotlin.model.salon.SalonTimelineModel
import jp.pelvofen.kotlin.model.salon.reservation.Schedules
import jp.pelvofen.kotlin.model.session.LoginUser
import jp.pelvofen.kotlin.model.session.PelvofenSession

class MySalonsModel : SalonTimelineModel(SalonTimelineModel.SalonTimelineKind.MySalon)
{
	override fun registerDelayedItems(adder: (Reloadable) -> Unit)
	{
		adder(object : Reloadable
		{
			override fun reload(callback: AbstractCallback)
			{
				PelvofenSession.instance { session ->
					session.getLoginUser(object : ResultCallback<LoginUser.UserData>(callback.heartbeatSensible)
					{
						override fun success(response: LoginUser.UserData)
						{
							// Clearing first makes each reload replace the list rather than append
							// a second copy of the same salons.
							this@MySalonsModel.clear()
							// Only salons that have been released are listed
							val salons = response.salons.filter { it.state?.released == true }

							for (salon in salons)
							{
								add(SalonTimelineItem(salon, Schedules(salon)))
							}

							callback.notifySuccess()
						}

						override fun failure()
						{
							callback.notifyFailure()
						}
					})
				}
			}
		})
	}
}
