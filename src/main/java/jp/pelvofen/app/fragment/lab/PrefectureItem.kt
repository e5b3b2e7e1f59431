/*
 * Builds a toggle item for one prefecture record from its id and a "name(count)" text, for example
 * "Name(12)".
 */
package jp.pelvofen.app.fragment.lab

import jp.pelvofen.app.api.generated.ServicesSalonsJobsJobAvailablePrefectureRecord
import jp.pelvofen.app.model.common.ToggleItem

abstract class PrefectureItem(value: ServicesSalonsJobsJobAvailablePrefectureRecord) : ToggleItem<ServicesSalonsJobsJobAvailablePrefectureRecord, Int>(value, value.prefecture.id, value.prefecture.name + "(" + value.jobPostCount + ")")
