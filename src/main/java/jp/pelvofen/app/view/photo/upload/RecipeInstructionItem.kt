/*
 * Pairs the number shown in a row's badge with its input-verification model.
 */
package jp.pelvofen.app.view.photo.upload

import jp.pelvofen.app.model.verification.TextInputVerification

class RecipeInstructionItem(val index: Int, val model: TextInputVerification) {

}
