package jp.pelvofen.kotlin.fragment

import jp.pelvofen.kotlin.model.common.Record

/**
 * Common base so real and placeholder gallery images share one list type.
 */
open class AbstractImage: Record()
