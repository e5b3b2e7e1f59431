/*
 * Carries a DesignForm as the model for a price row.
 */
package jp.pelvofen.app.view.photo.upload

import jp.pelvofen.app.model.photo.upload.DesignForm

class PriceItem(
    val form: DesignForm
)
