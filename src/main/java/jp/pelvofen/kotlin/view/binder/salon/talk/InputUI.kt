/*
 * Declares an empty class with no members or behaviour.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

class InputUI
