/*
 * Empty marker type used as the model of DummyItemHolder's spacer row.
 */
package jp.pelvofen.kotlin.model.common

class DummyItem
