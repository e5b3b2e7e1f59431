/*
 * Observable wrapper around one talk event record.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord
import jp.pelvofen.app.model.common.Observable

class EventItem(val value: ServicesTalksEventsTalkEventRecord) :
    Observable()
