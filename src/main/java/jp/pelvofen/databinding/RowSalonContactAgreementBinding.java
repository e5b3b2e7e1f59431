/*
 * Wraps the row_salon_contact_agreement layout, a RelativeLayout holding a checkbox, message and
 * title TextViews, and a LinearLayout named viewCheck. inflate builds the tree, and bind checks
 * the four children in that order. bind throws at the first one it cannot find, so a binding
 * object exists only when all four are present.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonContactAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout viewCheck;

  private RowSalonContactAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull TextView message, @NonNull TextView title,
      @NonNull LinearLayout viewCheck) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.message = message;
    this.title = title;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonContactAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonContactAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the parent contributes layout params but the inflater returns the row root.
    // Attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.row_salon_contact_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonContactAgreementBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // Lookups search the root's descendants, not the root itself, so a root that carries one of
    // these ids does not satisfy the check.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The message and title lookups use generic ids, so the first matching descendant found is
      // the one kept. Nesting another layout that reuses them could bind the wrong view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_check;
      LinearLayout viewCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewCheck == null) {
        break missingId;
      }

      return new RowSalonContactAgreementBinding((RelativeLayout) rootView, checkbox, message, title,
          viewCheck);
    }
    // getResourceName gives the package:type/entry form, so a missing checkbox produces a message
    // ending in id/checkbox. An id unknown to these resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
