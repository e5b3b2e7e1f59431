/*
 * Progress row item carrying the design timeline that its holder asks to page.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.photo.detail.DesignTimelineAssemble
import jp.pelvofen.kotlin.view.adapter.binder.ProgressItem

class DesignTimelineProgressItem(val timeline: DesignTimelineAssemble) : ProgressItem()
