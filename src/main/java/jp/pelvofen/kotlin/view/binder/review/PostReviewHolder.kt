/*
 * Fixes the fragment type of validation-aware holders to SalonReviewFragment, leaving only the
 * model type open for each review row.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.kotlin.fragment.salon.AbstractValidationHolder
import jp.pelvofen.kotlin.fragment.salon.SalonReviewFragment
import jp.pelvofen.kotlin.fragment.salon.Validation

abstract class PostReviewHolder<Model : Validation<*>>(itemView: View, inflater: LayoutInflater) : AbstractValidationHolder<Model, SalonReviewFragment>(itemView, inflater)
