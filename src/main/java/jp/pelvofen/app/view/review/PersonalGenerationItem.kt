/*
 * Pairs the review form with the generation this spinner row shows as selected.
 */
package jp.pelvofen.app.view.review

import jp.pelvofen.app.api.generated.CoreModelsGenerationGeneration
import jp.pelvofen.app.model.salon.review.ReviewForm

class PersonalGenerationItem(
    val generation : CoreModelsGenerationGeneration?,
    val form : ReviewForm
)
