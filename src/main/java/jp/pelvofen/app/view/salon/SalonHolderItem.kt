/*
 * A list item for SalonHolder. It pairs an NBSalon with an optional Firebase event that is sent
 * when the row is clicked.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.util.FirebaseManager

/* ************************************************************
 *
 * class SalonHolderItem
 *   サロン ViewHolder item
 *
 */

class SalonHolderItem(val value: NBSalon, val event: FirebaseManager.Event? = null) {
  /**
   * Either generated salon record, full or simple, is wrapped in an NBSalon, so holders see only
   * one type.
   */
  constructor(salon: ServicesSalonsRecordSalonRecord, event: FirebaseManager.Event? = null) : this(NBSalon(salon), event)
  constructor(salon: ServicesSalonsRecordBaseSimpleSalonRecord, event: FirebaseManager.Event? = null) : this(NBSalon(salon), event)
}
