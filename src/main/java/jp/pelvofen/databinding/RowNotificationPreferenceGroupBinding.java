/*
 * Binds the preference-group row, a LinearLayout whose only required child is the groupCaption
 * text view. The inflate overloads load row_notification_preference_group and route the root
 * through bind. bind throws a NullPointerException naming groupCaption when that view is absent
 * and otherwise returns both views.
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

public final class RowNotificationPreferenceGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupCaption;

  private RowNotificationPreferenceGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupCaption) {
    this.rootView = rootView;
    this.groupCaption = groupCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationPreferenceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationPreferenceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_notification_preference_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationPreferenceGroupBinding bind(@NonNull View rootView) {
    // With one required child there is no labelled block, and the single id serves both the lookup
    // and the error message.
    TextView groupCaption = ViewBindings.findChildViewById(rootView, R.id.groupCaption);
    if (groupCaption == null) {
      String missingId = rootView.getResources().getResourceName(R.id.groupCaption);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the lookup, so a root without groupCaption fails with
    // NullPointerException before its class is checked. A non-LinearLayout root that does have the
    // caption throws ClassCastException here.
    LinearLayout rootView1 = (LinearLayout) rootView;

    return new RowNotificationPreferenceGroupBinding(rootView1, groupCaption);
  }
}
