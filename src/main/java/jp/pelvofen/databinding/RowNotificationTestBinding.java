/*
 * Binds the test-push row, a LinearLayout holding one NbButton with id btn_test_push. Inflation
 * through either overload ends in bind, which returns the root and the button or throws naming
 * btn_test_push when the button cannot be found.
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

public final class RowNotificationTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnTestPush;

  private RowNotificationTestBinding(@NonNull LinearLayout rootView,
      @NonNull NbButton btnTestPush) {
    this.rootView = rootView;
    this.btnTestPush = btnTestPush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here. With attachToParent true it must be non-null,
    // because addView is then called on it directly.
    View root = inflater.inflate(R.layout.row_notification_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationTestBinding bind(@NonNull View rootView) {
    // The lookup result is assigned straight to NbButton, so a view of another class under this id
    // fails with ClassCastException rather than the missing-view error.
    NbButton btnTestPush = ViewBindings.findChildViewById(rootView, R.id.btn_test_push);
    if (btnTestPush == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btn_test_push);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout rootView1 = (LinearLayout) rootView;

    return new RowNotificationTestBinding(rootView1, btnTestPush);
  }
}
