/*
 * Wraps the notification-preference row, a LinearLayout holding a SwitchCompat, a divider view and
 * a message text view, in an object with typed fields. Both inflate overloads build the row from
 * row_notification_preference and hand the root to bind, which can also be called on an existing
 * root. bind checks the three children in declaration order. It either returns them together with
 * the root or throws naming the first missing one.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowNotificationPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat preferenceSwitch;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final TextView viewMessage;

  private RowNotificationPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat preferenceSwitch, @NonNull View viewDivider,
      @NonNull TextView viewMessage) {
    this.rootView = rootView;
    this.preferenceSwitch = preferenceSwitch;
    this.viewDivider = viewDivider;
    this.viewMessage = viewMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout parameters from any container
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false even when attachToParent is true. The view is added by the
    // explicit addView below, after the parent has supplied its layout parameters.
    View root = inflater.inflate(R.layout.row_notification_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationPreferenceBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup; id then names the missing view.
    int id;
    missingId: {
      id = R.id.preferenceSwitch;
      SwitchCompat preferenceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSwitch == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // The divider is kept only as a plain View, so a view of any class under this id satisfies
      // the lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_message;
      TextView viewMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewMessage == null) {
        break missingId;
      }

      return new RowNotificationPreferenceBinding((LinearLayout) rootView, preferenceSwitch,
          viewDivider, viewMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if preferenceSwitch is absent, the first break fires, view_divider and view_message
    // are never looked up, and the message names preferenceSwitch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
