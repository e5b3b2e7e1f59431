/*
 * Wraps a simple user record as the model for the user footer row.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord

class UserFooter(val value: ServicesRecordsUsersSimpleSimpleUserRecord)
