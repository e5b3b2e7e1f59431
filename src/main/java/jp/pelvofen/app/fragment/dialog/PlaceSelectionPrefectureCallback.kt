/*
 * Handles the region list for PlaceSelectionDialog. It flattens every region's prefectures into
 * one list, picks the one matching the transferred id, stores it in prefectureModel and reloads
 * the origin list.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog.ListType
import jp.pelvofen.app.model.common.ResultCallback

/**
 * 都道府県選択のコールバック
 */
internal class PlaceSelectionPrefectureCallback(
    private val dialog: PlaceSelectionDialog
): ResultCallback<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>(dialog) {
    override fun success(response: List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>) {
        val list = response.fold(mutableListOf<ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture>()) { acc, v ->
            acc.addAll(v.prefectures)
            acc
        }
        // A null transferredPrefectureId matches only a prefecture whose id is null. With no match
        // the dialog is dismissed and the reload is skipped.
        val prefecture =
            list.find { it.id == dialog.transferredPrefectureId }
                ?: return dialog.dismiss()

        dialog.prefectureModel.value = prefecture
        dialog.originModel.reload(if (dialog.transferredPrefectureId == null) ListType.REGION else ListType.PREFECTURE)
    }
}
