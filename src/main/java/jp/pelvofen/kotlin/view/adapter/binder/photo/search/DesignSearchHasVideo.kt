/*
 * Wraps search conditions as the row model for the video filter.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions

class DesignSearchHasVideo(val conditions: PhotoSearchConditions)
