/*
 * Train line entry: company "A" with line "B" gives the title "[ A ] B". The company itself is not
 * kept.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import jp.pelvofen.kotlin.model.common.BooleanModel
import jp.pelvofen.kotlin.model.salon.master.TrainCompany
import jp.pelvofen.kotlin.model.salon.master.TrainLine

class TrainLineItem(val value: TrainLine, company: TrainCompany, val salonCount: Int, val toggle: BooleanModel) {
    val title = "[ ${company.name} ] ${value.name}"
}
