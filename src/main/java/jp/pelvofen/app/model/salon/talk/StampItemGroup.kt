/*
 * Observable wrapper around one stamp group record.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.generated.ServicesMiscStampStampGroupRecord
import jp.pelvofen.app.model.common.Observable

class StampItemGroup(val value: ServicesMiscStampStampGroupRecord) :
    Observable()
