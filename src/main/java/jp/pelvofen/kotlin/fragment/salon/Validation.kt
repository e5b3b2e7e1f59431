/*
 * Holds a validation model; out variance lets a wrapper of a subtype stand for its supertype's
 * wrapper.
 */
package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.kotlin.model.vatidation.AbstractValidation

open class Validation<out Model : AbstractValidation<*>>(val validation: Model)
