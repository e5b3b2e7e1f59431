/*
 * Declares an empty class with no fields or methods.
 */
package jp.pelvofen.app.model.salon.talk

class TalkFetchEvent
