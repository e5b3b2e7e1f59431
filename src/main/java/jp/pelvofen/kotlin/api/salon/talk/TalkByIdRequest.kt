/*
 * Single-talk form of TalkByIdsRequest, sending a one-element id array.
 */
package jp.pelvofen.kotlin.api.salon.talk

class TalkByIdRequest(id: Int) : TalkByIdsRequest(arrayOf(id))
