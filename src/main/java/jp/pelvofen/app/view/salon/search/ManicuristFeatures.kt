package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions

/**
 * ネイリストの特徴
 */
class ManicuristFeatures(
    val id: Int,
    val name: String,
    val icon: NBImage?,
    val setter: (PractitionerSearchConditions)->Unit
) : Observable()
