package jp.pelvofen.app.model.notification

import jp.pelvofen.app.api.generated.ServicesNotificationNotificationNotificationIssueRecord
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.ServerUrl

class Notification(val value: ServicesNotificationNotificationNotificationIssueRecord): Record() {

    /**
     * A non-empty action starting neither with the pelvofen scheme nor with "http" gets the server URL
     * prefixed. Any other action is kept as is, and null stays null.
     */
    val action: String? = value.action?.let { action ->
        action.takeIf { action.length > 0 && (!action.startsWith("http")) && !action.startsWith(Const.pelvofenScheme) }.let { pelvofenAction ->
            if (pelvofenAction != null) {
                ServerUrl.url + pelvofenAction.removePrefix("/")
            } else {
                null
            }
        } ?: value.action
    } ?:value.action

}
