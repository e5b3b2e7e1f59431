/*
 * A list item for a bookmarked menu that also keeps its salon record and passes that salon's
 * booking info to MenuItem.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecord
import jp.pelvofen.app.model.salon.Tax

class SalonMenuBookmarkedItem(
    menu: ServicesRecordsSalonsMenusSalonMenuRecord,
    val salon: ServicesSalonsRecordBaseSimpleSalonRecord,
    tax: Tax
): MenuItem(menu, tax, salon.booking)
