/*
 * Wraps one simple user record as the model an OwnerHolder binds.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord

class OwnerItem(val user: ServicesRecordsUsersSimpleSimpleUserRecord)
