/*
 * Base holder binding DesignTagChoicesModel items inside a DesignTagChoicesFragment, adding no
 * behavior.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.view.View

import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class AbstractDesignTagChoicesHolder(itemView: View) : AbstractHolder<DesignTagChoicesModel, DesignTagChoicesFragment>(itemView)
