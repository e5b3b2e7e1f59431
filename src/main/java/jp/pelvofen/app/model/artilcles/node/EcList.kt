/*
 * A `ListModel` of `EcListWidgetItem`, whose `removeAt` just delegates to `ListModel`.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.model.common.ListModel

class EcList : ListModel<EcListWidgetItem>() {
    override fun removeAt(i: Int): EcListWidgetItem {
        return super.removeAt(i)
    }
}
