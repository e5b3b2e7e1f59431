/*
 * Wraps one hash-tag record as an Observable item.
 */
package jp.pelvofen.app.model.photo

import jp.pelvofen.app.api.generated.ServicesPhotosHashTagRecord
import jp.pelvofen.app.model.common.Observable

class HashTagItem(val v: ServicesPhotosHashTagRecord) : Observable()
