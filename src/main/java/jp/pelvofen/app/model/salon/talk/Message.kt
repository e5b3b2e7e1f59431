/*
 * Holds the fields that every message type copies from a talk event record, as a Record.
 */
package jp.pelvofen.app.model.salon.talk

import java.util.Date
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.model.common.Record

abstract class Message(
    val id: Int,
    val readFlag: Boolean,
    val createDate: Date,
    val bySalon: Boolean,
    val author: ServicesRecordsUsersSimpleSimpleUserRecord
) : Record()
