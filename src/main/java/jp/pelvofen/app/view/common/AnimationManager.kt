package jp.pelvofen.app.view.common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes

/**
 * Plays a view animation resource on a view, cancelling the one it started before.
 */
class AnimationManager {
  private var animation: Animation? = null

  fun startAnimation(view: View, context: Context, @AnimRes animRes: Int) {
    animation?.cancel()
    animation = AnimationUtils.loadAnimation(context, animRes).also { view.startAnimation(it) }
  }
}
