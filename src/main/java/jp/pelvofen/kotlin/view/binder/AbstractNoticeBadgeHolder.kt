/*
 * Specialises the holder for an Int model with a HomeActivity parent.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.View
import jp.pelvofen.kotlin.activity.HomeActivity

open class AbstractNoticeBadgeHolder(itemView: View) : AbstractHolder<Int, HomeActivity>(itemView)
