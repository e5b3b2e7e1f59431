/*
 * Holds the data for one train line row: the line record, its stations, a salon count and the
 * row's expand flag. The company is used only to build title. For example, company "A" and line
 * "B" give "[ A ] B".
 */
package jp.pelvofen.app.view.salon.search.conditions

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainCompanyWithLinesRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainCompanyWithLinesRecordLine
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainLineWithStationsRecordStation
import jp.pelvofen.app.model.common.BooleanModel

class TrainLineItem(
        val value: ServicesSalonsSearchAreaTrainCompanyWithLinesRecordLine,
        company: ServicesSalonsSearchAreaTrainCompanyWithLinesRecord,
        val stations: List<ServicesSalonsSearchAreaTrainLineWithStationsRecordStation>,
        val salonCount: Int,
        val toggle: BooleanModel) {
    val title = "[ ${company.name} ] ${value.name}"
}
