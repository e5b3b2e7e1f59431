/*
 * Observable list of shortcut chips; it adds nothing to ListModel.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.ListModel

class ShortcutItems: ListModel<ShortcutItem>()
