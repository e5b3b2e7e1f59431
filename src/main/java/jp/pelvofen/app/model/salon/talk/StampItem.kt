/*
 * Observable wrapper around one stamp record.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.generated.ServicesMiscStampStampRecord
import jp.pelvofen.app.model.common.Observable

class StampItem(val value: ServicesMiscStampStampRecord) :
    Observable()
