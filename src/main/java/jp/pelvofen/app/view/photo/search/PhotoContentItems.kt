/*
 * Groups PhotoContentItem toggles under a fixed Japanese section title.
 */
package jp.pelvofen.app.view.photo.search

import jp.pelvofen.app.model.common.ToggleItems

class PhotoContentItems : ToggleItems<PhotoContentItem>("画像の種類")
