/*
 * Observable wrapper around one user's talk record.
 */
package jp.pelvofen.app.model.salon.talk

import jp.pelvofen.app.api.generated.ServicesTalksFor_userTalkRecordForUser
import jp.pelvofen.app.model.common.Observable

class TalkItem(val value: ServicesTalksFor_userTalkRecordForUser) : Observable()
