/*
 * Holds the simple user records that RelatedUserItemHolder shows as profile links.
 */
package jp.pelvofen.app.view.practitioner

import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord

class RelatedUserItem(val users: List<ServicesRecordsUsersSimpleSimpleUserRecord>)
