/*
 * Empty class with no state, used as the model type for CounselingSheetLinkHolder.
 */
package jp.pelvofen.kotlin.view.adapter.binder

class CounselingSheetLink
