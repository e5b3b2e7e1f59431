/*
 * Read-only fields shared by talk message kinds such as ImageMessage, kept as a Record.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.profile.SimpleUser

abstract class Message(
    val id: Int,
    val readFlag: Boolean,
    val createDate: Date,
    val bySalon: Boolean,
    val author: SimpleUser
) : Record()
