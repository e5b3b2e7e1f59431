/*
 * An empty marker model; MaskedUserHolder binds rows of this type.
 */
package jp.pelvofen.app.view.photo

class MaskedUser
