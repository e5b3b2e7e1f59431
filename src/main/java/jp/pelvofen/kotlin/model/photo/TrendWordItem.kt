/*
 * Pairs a trend word with one photo as a record.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.common.Record

class TrendWordItem(val photo : Photo, val item : TrendWord) : Record()
