/*
 * Row model pairing a display title with the option it describes.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import jp.pelvofen.kotlin.model.salon.Option

class OptionItem(val title: String,
                 val option: Option)
