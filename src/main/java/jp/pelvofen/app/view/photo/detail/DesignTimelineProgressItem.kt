/*
 * Progress row model that carries the timeline whose next page gets loaded.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.model.photo.detail.DesignTimelineAssemble
import jp.pelvofen.app.view.common.ProgressItem

class DesignTimelineProgressItem(val timeline: DesignTimelineAssemble): ProgressItem() {
}
