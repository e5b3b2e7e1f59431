/*
 * Empty class that OtherAppConfigItemHolder takes as its bound item type; it holds no data.
 */
package jp.pelvofen.app.view.menu

class OtherAppConfigItem
