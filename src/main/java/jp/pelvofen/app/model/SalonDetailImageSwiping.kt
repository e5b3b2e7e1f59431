/*
 * List model holding SalonDetailImageItem entries.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.model.common.ListModel

class SalonDetailImageSwiping : ListModel<SalonDetailImageItem>()
