/*
 * Binds the row_kind_spinner_drop_down layout: a RelativeLayout root holding a check ImageView, a
 * kind TextView and a LinearLayout with id view_name. Both inflate overloads route through bind,
 * which resolves icon_check, txt_kind and view_name in that order. It returns a binding only when
 * all three exist and otherwise throws naming the first missing id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowKindSpinnerDropDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final TextView txtKind;

  @NonNull
  public final LinearLayout viewName;

  private RowKindSpinnerDropDownBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconCheck, @NonNull TextView txtKind, @NonNull LinearLayout viewName) {
    this.rootView = rootView;
    this.iconCheck = iconCheck;
    this.txtKind = txtKind;
    this.viewName = viewName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowKindSpinnerDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowKindSpinnerDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; when attachToParent is true the root is
    // added below, which needs parent non-null.
    View root = inflater.inflate(R.layout.row_kind_spinner_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowKindSpinnerDropDownBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Example: if icon_check is found but txt_kind is not, the block is left with id equal to
    // R.id.txt_kind and view_name is never looked up.
    missingId: {
      id = R.id.icon_check;
      ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.txt_kind;
      TextView txtKind = ViewBindings.findChildViewById(rootView, id);
      if (txtKind == null) {
        break missingId;
      }

      id = R.id.view_name;
      LinearLayout viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast needs a RelativeLayout root.
      return new RowKindSpinnerDropDownBinding((RelativeLayout) rootView, iconCheck, txtKind,
          viewName);
    }
    // Resolves the failed id into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
