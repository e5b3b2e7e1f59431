// Stand-in for the Firebase Dynamic Links service (Google Play services), which can't be had here: under Robolectric the
// app's FirebaseDynamicLinks (18.0.0: its implementation class is internal.zze) asks Play services, which never answers.
// This shadow answers as the service does for a launch intent that carries no dynamic link: no pending link.
package jp.pelvofen.stubs

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.google.firebase.dynamiclinks.internal.zze", isInAndroidSdk = false)
class DynamicLinksService {
  @Implementation
  fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> = Tasks.forResult(null)
}
