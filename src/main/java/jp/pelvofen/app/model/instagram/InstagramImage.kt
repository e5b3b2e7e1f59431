/*
 * Wraps one ServicesAccountInstagramInstagramMedia value, v, as an Observable.
 */
package jp.pelvofen.app.model.instagram

import jp.pelvofen.app.api.generated.ServicesAccountInstagramInstagramMedia
import jp.pelvofen.app.model.common.Observable

class InstagramImage(val v: ServicesAccountInstagramInstagramMedia) : Observable()
