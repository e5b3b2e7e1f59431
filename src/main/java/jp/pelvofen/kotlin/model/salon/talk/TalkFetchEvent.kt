/*
 * An empty class with no members, fields or constructor parameters.
 */
package jp.pelvofen.kotlin.model.salon.talk

class TalkFetchEvent
