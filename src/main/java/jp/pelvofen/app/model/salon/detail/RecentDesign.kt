/*
 * Holds one Photo; unlike the detail rows, it does not extend SalonDetail.
 */
package jp.pelvofen.app.model.salon.detail

import jp.pelvofen.app.model.photo.Photo

class RecentDesign(val photo: Photo)
