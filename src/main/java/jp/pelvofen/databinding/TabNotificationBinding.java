/*
 * Binds the tab_notification layout to an object holding its RelativeLayout root, an ImageView
 * stored as txtBadge, and a TextView title. Both inflate overloads route the inflated layout
 * through bind. bind finds the badge and then the title by id, and throws a NullPointerException
 * naming the first one missing.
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

public final class TabNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite the txt prefix, this field is typed and looked up as an ImageView.
   */
  @NonNull
  public final ImageView txtBadge;

  @NonNull
  public final TextView txtTitle;

  private TabNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView txtBadge,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtBadge = txtBadge;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without being attached, so bind receives the tab root itself.
    // Attaching happens below only when requested.
    View root = inflater.inflate(R.layout.tab_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The badge is searched before the title. A layout missing both reports txt_badge, since the
    // first null exits the block with id still set to it.
    missingId: {
      id = R.id.txt_badge;
      ImageView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Returns only after both lookups succeed. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new TabNotificationBinding((RelativeLayout) rootView, txtBadge, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
