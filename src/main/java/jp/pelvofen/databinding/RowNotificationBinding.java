/*
 * Binds the notification row layout to typed references for its image view and its two text views.
 * Both inflate overloads build row_notification and end in bind, and bind can also be called on a
 * root inflated elsewhere. bind looks up the children in a fixed order and stops at the first one
 * that is absent, throwing with that view's resource name. Otherwise it returns one object holding
 * the root and all three children.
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

import com.facebook.drawee.view.SimpleDraweeView;

import jp.pelvofen.R;

public final class RowNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView pvInfo;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  private RowNotificationBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView pvInfo,
      @NonNull TextView tvMessage, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.pvInfo = pvInfo;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters, because attachment is passed as
    // false. Attaching happens on the next lines, so with attachToParent true the parent must be
    // non-null for addView to be called on it.
    View root = inflater.inflate(R.layout.row_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup; id then names the missing view.
    int id;
    missingId: {
      id = R.id.pv_info;
      SimpleDraweeView pvInfo = ViewBindings.findChildViewById(rootView, id);
      if (pvInfo == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other view class throws
      // ClassCastException even after all three children were found.
      return new RowNotificationBinding((LinearLayout) rootView, pvInfo, tvMessage, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with tv_message absent, id still holds R.id.tv_message at the break and tv_time is
    // never searched, so the message ends with the full resource name of tv_message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
