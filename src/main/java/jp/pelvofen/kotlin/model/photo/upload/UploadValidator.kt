/*
 * Observable base whose subclasses each expose a single enabled flag.
 */
package jp.pelvofen.kotlin.model.photo.upload

import jp.pelvofen.kotlin.model.common.Observable

abstract class UploadValidator : Observable()
{
    abstract val enabled:Boolean
}
