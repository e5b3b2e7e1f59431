package jp.pelvofen.app.model.salon.practitioner.timeline

import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonPractitionerRecord
import jp.pelvofen.app.model.common.Observable

/**
 * ネイリストのプロフィールモデル
 *
 */
class Practitioner(val value: ServicesSalonsRecordSalonPractitionerRecord) : Observable()
