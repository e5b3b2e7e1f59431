// Stand-in for Google Play's Instant Apps library (com.google.android.instantapps:instantapps, served only from Google's own
// repository, which can't be had here). Stripe's payments-core asks it whether the app runs as an instant app when Stripe(...)
// and its payment launcher are built; this app is always installed, so the answer is no.
package com.google.android.instantapps

import android.content.Context

object InstantApps {
  @JvmStatic
  fun isInstantApp(context: Context): Boolean = false
}
