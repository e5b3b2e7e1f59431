/*
 * Binds the splash layout: three buttons, a progress bar, an update message, a soft-update panel
 * and an included retry button. bind walks these IDs in order, turning the include into a
 * ButtonRetryBinding, and stops at the first one it cannot find. The two inflate overloads inflate
 * the layout and hand the root to bind. A complete scan casts the root to RelativeLayout and
 * stores every reference once in final fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnCancel;

  @NonNull
  public final NbButton btnGoogleplay;

  @NonNull
  public final NbButton btnServer;

  /**
   * A nested binding for the included layout rather than a View; its inner views are reached
   * through its own fields.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatTextView txtUpdateMessage;

  @NonNull
  public final RelativeLayout viewSoftUpdate;

  /**
   * Private; bind is the only caller and passes only references it has checked for null.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnCancel,
      @NonNull NbButton btnGoogleplay, @NonNull NbButton btnServer,
      @NonNull ButtonRetryBinding includeButtonRetry, @NonNull ProgressBar loading,
      @NonNull AppCompatTextView txtUpdateMessage, @NonNull RelativeLayout viewSoftUpdate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGoogleplay = btnGoogleplay;
    this.btnServer = btnServer;
    this.includeButtonRetry = includeButtonRetry;
    this.loading = loading;
    this.txtUpdateMessage = txtUpdateMessage;
    this.viewSoftUpdate = viewSoftUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only
    // when asked for, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each check reassigns id first, so a break leaves id on the failing view. With btn_cancel and
    // loading both absent, btn_cancel is reported.
    missingId: {
      id = R.id.btn_cancel;
      NbButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_googleplay;
      NbButton btnGoogleplay = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleplay == null) {
        break missingId;
      }

      id = R.id.btn_server;
      NbButton btnServer = ViewBindings.findChildViewById(rootView, id);
      if (btnServer == null) {
        break missingId;
      }

      id = R.id.include_button_retry;
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // Runs only after the include was found. Any exception from ButtonRetryBinding.bind escapes
      // this method directly rather than going through the message below.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.txt_update_message;
      AppCompatTextView txtUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateMessage == null) {
        break missingId;
      }

      id = R.id.view_soft_update;
      RelativeLayout viewSoftUpdate = ViewBindings.findChildViewById(rootView, id);
      if (viewSoftUpdate == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; only its descendants were searched above.
      return new ActivitySplashBinding((RelativeLayout) rootView, btnCancel, btnGoogleplay,
          btnServer, binding_includeButtonRetry, loading, txtUpdateMessage, viewSoftUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Built from the resource name of the last ID tried, which is the one that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
