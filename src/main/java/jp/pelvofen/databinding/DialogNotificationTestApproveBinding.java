/*
 * Binds the notification test approval dialog layout, whose root is a LinearLayout, to typed
 * fields. inflate builds the view tree and passes the root to bind. bind finds the two TextViews
 * and the included approval section by ID and wraps the include in
 * LayoutNotificationApproveBinding. If any of these is missing, it throws with that view's
 * resource name.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class DialogNotificationTestApproveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final TextView btnExit;

  /**
   * Typed as the included layout's own binding, so views inside the include are reached through it
   * rather than looked up by ID in this class.
   */
  @NonNull
  public final LayoutNotificationApproveBinding includeLayoutNotificationApprove;

  private DialogNotificationTestApproveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnApprove, @NonNull TextView btnExit,
      @NonNull LayoutNotificationApproveBinding includeLayoutNotificationApprove) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnExit = btnExit;
    this.includeLayoutNotificationApprove = includeLayoutNotificationApprove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationTestApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationTestApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only shapes the root's layout params, and addView
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_notification_test_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationTestApproveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_approve;
      TextView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.include_layout_notification_approve;
      // Fetched as a plain View because only the include's own ID is known at this level. Its
      // children are resolved by the nested bind on the next step, which throws its own exception
      // if one of them is missing.
      View includeLayoutNotificationApprove = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNotificationApprove == null) {
        break missingId;
      }
      LayoutNotificationApproveBinding binding_includeLayoutNotificationApprove = LayoutNotificationApproveBinding.bind(includeLayoutNotificationApprove);

      // The root is cast to LinearLayout without a check, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new DialogNotificationTestApproveBinding((LinearLayout) rootView, btnApprove, btnExit,
          binding_includeLayoutNotificationApprove);
    }
    // id still holds the ID whose lookup failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
