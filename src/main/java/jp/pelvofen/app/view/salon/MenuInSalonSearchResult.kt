/*
 * Model for a salon menu in a salon search result: the menu record, its salon, and a Tax built
 * from the salon's tax indication and the saved tax rate.
 */
package jp.pelvofen.app.view.salon

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.util.NBPrefs

/**
 * サロンメニューModel
 */
class MenuInSalonSearchResult (val value: ServicesRecordsSalonsMenusSalonMenuRecord, val salon: ServicesSalonsRecordSalonRecord) : Observable() {
    /**
     * The rate is read once, at construction.
     */
    val tax = Tax(salon.taxIndication, NBPrefs.instance().safeTaxRate)
}
