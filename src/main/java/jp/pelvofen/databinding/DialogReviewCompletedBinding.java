/*
 * Binds the dialog_review_completed layout to final typed fields for three buttons, a permission
 * container and an included notification-approve section. Instances come only from bind, which is
 * reached either directly or through inflate. bind checks each child in a fixed order and calls
 * the private constructor only after all of them are found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogReviewCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnApprove;

  @NonNull
  public final NbButton btnExit;

  @NonNull
  public final NbButton btnReturnTimeline;

  /**
   * A nested binding, so the included layout's children are reached through it rather than through
   * separate fields on this class.
   */
  @NonNull
  public final LayoutNotificationApproveBinding includeLayoutNotificationApprove;

  @NonNull
  public final LinearLayout layoutPermission;

  private DialogReviewCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull NbButton btnApprove, @NonNull NbButton btnExit,
      @NonNull NbButton btnReturnTimeline,
      @NonNull LayoutNotificationApproveBinding includeLayoutNotificationApprove,
      @NonNull LinearLayout layoutPermission) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnExit = btnExit;
    this.btnReturnTimeline = btnReturnTimeline;
    this.includeLayoutNotificationApprove = includeLayoutNotificationApprove;
    this.layoutPermission = layoutPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, and then adds
    // the root itself. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_review_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewCompletedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in this order: btn_approve, btn_exit, btn_return_timeline, the include, then
    // layout_permission. Only the first absent view is reported, even if later ones are missing
    // too.
    missingId: {
      id = R.id.btn_approve;
      NbButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      NbButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_return_timeline;
      NbButton btnReturnTimeline = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnTimeline == null) {
        break missingId;
      }

      id = R.id.include_layout_notification_approve;
      View includeLayoutNotificationApprove = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNotificationApprove == null) {
        break missingId;
      }
      // Because the include is bound right after it is found, a failure inside the included layout
      // surfaces before layout_permission is checked.
      LayoutNotificationApproveBinding binding_includeLayoutNotificationApprove = LayoutNotificationApproveBinding.bind(includeLayoutNotificationApprove);

      id = R.id.layout_permission;
      LinearLayout layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }

      return new DialogReviewCompletedBinding((LinearLayout) rootView, btnApprove, btnExit,
          btnReturnTimeline, binding_includeLayoutNotificationApprove, layoutPermission);
    }
    // When only layout_permission is missing, id was last set to R.id.layout_permission before the
    // break, so the message names that id and not an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
