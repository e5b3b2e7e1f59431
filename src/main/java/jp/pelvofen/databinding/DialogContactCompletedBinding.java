/*
 * Binds the dialog_contact_completed layout under a LinearLayout root: an NbButton, a TextView and
 * an included layout that gets its own LayoutNotificationApproveBinding. Both inflate methods
 * route the inflated root to bind. bind checks the three ids in order and either builds the
 * instance or throws naming the first one absent.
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
import jp.pelvofen.app.view.common.NbButton;

public final class DialogContactCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnApprove;

  @NonNull
  public final TextView btnExit;

  /**
   * Wraps the included layout's views; its contents are reached through this binding, not through
   * this class.
   */
  @NonNull
  public final LayoutNotificationApproveBinding includeLayoutNotificationApprove;

  private DialogContactCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull NbButton btnApprove, @NonNull TextView btnExit,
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
  public static DialogContactCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters; the inflater is told not to attach, so the
    // returned view is this layout's root.
    View root = inflater.inflate(R.layout.dialog_contact_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactCompletedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // On success the block's last step returns, so the code after it is reached only through a
    // break and always reports a missing view.
    missingId: {
      id = R.id.btn_approve;
      NbButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.include_layout_notification_approve;
      View includeLayoutNotificationApprove = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNotificationApprove == null) {
        break missingId;
      }
      // Runs last, so nested views of the include are only checked once btn_approve and btn_exit
      // have been found.
      LayoutNotificationApproveBinding binding_includeLayoutNotificationApprove = LayoutNotificationApproveBinding.bind(includeLayoutNotificationApprove);

      return new DialogContactCompletedBinding((LinearLayout) rootView, btnApprove, btnExit,
          binding_includeLayoutNotificationApprove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
