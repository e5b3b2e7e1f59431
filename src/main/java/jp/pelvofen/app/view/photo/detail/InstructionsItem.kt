/*
 * Pairs a recipe step with the index shown beside it.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordRecipeStep

class InstructionsItem(val index: Int, val value: ServicesPhotosRecordPhotoRecordRecipeStep)
