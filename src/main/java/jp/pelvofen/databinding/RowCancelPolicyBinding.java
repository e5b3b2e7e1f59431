/*
 * Binds the row_cancel_policy layout, whose root is a LinearLayoutCompat holding a checkbox and a
 * text view. Both inflate overloads end in bind, which finds both children by ID and either builds
 * the binding or throws for the first one absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowCancelPolicyBinding implements ViewBinding {
  /**
   * Typed LinearLayoutCompat, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView txtCancelPolicy;

  private RowCancelPolicyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull TextView txtCancelPolicy) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.txtCancelPolicy = txtCancelPolicy;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCancelPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCancelPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, and the view is attached separately so bind gets the row
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_cancel_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCancelPolicyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error path after the block names the view that was not
    // found.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.txt_cancel_policy;
      TextView txtCancelPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelPolicy == null) {
        break missingId;
      }

      // If the inflated root is any type other than LinearLayoutCompat, the cast throws
      // ClassCastException before the binding is built.
      return new RowCancelPolicyBinding((LinearLayoutCompat) rootView, checkbox, txtCancelPolicy);
    }
    // With checkbox present and txt_cancel_policy absent, id still holds R.id.txt_cancel_policy
    // here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
