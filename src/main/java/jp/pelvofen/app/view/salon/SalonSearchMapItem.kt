/*
 * Pairs a salon with its schedules, which may be null, for one map search entry.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.timeline.SalonSchedules

class SalonSearchMapItem(val salon: Salon, val schedules: SalonSchedules?)
