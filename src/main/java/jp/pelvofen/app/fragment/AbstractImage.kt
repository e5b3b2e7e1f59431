/*
 * Open Record subclass used as the item type of the gallery model.
 */
package jp.pelvofen.app.fragment

import jp.pelvofen.app.model.common.Record

open class AbstractImage : Record()
