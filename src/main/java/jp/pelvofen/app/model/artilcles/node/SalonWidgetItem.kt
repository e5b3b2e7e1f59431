/*
 * Pairs a salon with its schedules, which may be absent.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.timeline.SalonSchedules

class SalonWidgetItem(val salon: Salon, val schedules: SalonSchedules?)
