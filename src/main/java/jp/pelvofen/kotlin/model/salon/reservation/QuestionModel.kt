/*
 * Pairs a Question with the QuestionValidation handed to the Validation base class.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.vatidation.reservation.QuestionValidation

class QuestionModel(val question: Question, model: QuestionValidation) : Validation<QuestionValidation>(model)
