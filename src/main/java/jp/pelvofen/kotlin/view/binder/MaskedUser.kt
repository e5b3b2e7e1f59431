/*
 * Empty type used as the model for masked-user rows.
 */
package jp.pelvofen.kotlin.view.binder

class MaskedUser
