/*
 * Footer list item that only holds a DesignForm.
 */
package jp.pelvofen.app.view.photo.upload

import jp.pelvofen.app.model.photo.upload.DesignForm

class Footer(val form: DesignForm) {
}
