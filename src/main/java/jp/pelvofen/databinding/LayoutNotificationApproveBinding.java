/*
 * Gives typed access to the layout_notification_approve layout: an ImageView and two TextViews
 * under a RelativeLayout root. The inflate overloads build the tree, attach it only when asked,
 * and then call bind. bind requires all three children. It exposes the root both through getRoot()
 * and through viewNotificationApprove, which are the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class LayoutNotificationApproveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconNotification;

  @NonNull
  public final TextView txtMessage1;

  @NonNull
  public final TextView txtTitle1;

  /**
   * Same object as rootView. It is filled from the root itself, not found by a child lookup.
   */
  @NonNull
  public final RelativeLayout viewNotificationApprove;

  private LayoutNotificationApproveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconNotification, @NonNull TextView txtMessage1,
      @NonNull TextView txtTitle1, @NonNull RelativeLayout viewNotificationApprove) {
    this.rootView = rootView;
    this.iconNotification = iconNotification;
    this.txtMessage1 = txtMessage1;
    this.txtTitle1 = txtTitle1;
    this.viewNotificationApprove = viewNotificationApprove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, while parent is still used for layout params.
    // Attaching with addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_notification_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationApproveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order, and id is reassigned before each one, so a missing icon is
      // reported even if both text views are also missing.
      id = R.id.icon_notification;
      ImageView iconNotification = ViewBindings.findChildViewById(rootView, id);
      if (iconNotification == null) {
        break missingId;
      }

      id = R.id.txt_message1;
      TextView txtMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage1 == null) {
        break missingId;
      }

      id = R.id.txt_title1;
      TextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      // Assigned only after all three children are found. The cast happens here, so a root that is
      // not a RelativeLayout throws ClassCastException, not the missing-view exception.
      RelativeLayout viewNotificationApprove = (RelativeLayout) rootView;

      return new LayoutNotificationApproveBinding((RelativeLayout) rootView, iconNotification,
          txtMessage1, txtTitle1, viewNotificationApprove);
    }
    // id names whichever of icon_notification, txt_message1 or txt_title1 was found null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
