/*
 * Single-user form of UserByIdsRequest, sending a one-element id array.
 */
package jp.pelvofen.kotlin.api.user

class UserByIdRequest(id: Long) : UserByIdsRequest(arrayOf(id))
