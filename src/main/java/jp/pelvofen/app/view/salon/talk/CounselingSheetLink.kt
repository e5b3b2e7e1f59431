/*
 * Model type with no data, used by CounselingSheetLinkHolder for the counseling-sheet link row.
 */
package jp.pelvofen.app.view.salon.talk

class CounselingSheetLink
