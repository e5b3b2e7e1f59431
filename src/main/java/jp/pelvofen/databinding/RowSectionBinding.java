/*
 * Binds row_section: a RelativeLayout root holding btnAction, txtDescription and txtSection as
 * AppCompatTextViews, and a divider held as a plain View. Every instance comes through bind,
 * either called directly on an existing tree or reached through inflate. bind checks the four IDs
 * in the order btn_action, divider, txt_description, txt_section.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnAction;

  /**
   * Kept as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtSection;

  private RowSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnAction, @NonNull View divider,
      @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtSection) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.divider = divider;
    this.txtDescription = txtDescription;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the row root; the addView call
    // below is the only place the row is attached.
    View root = inflater.inflate(R.layout.row_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at that child's ID. If only txt_description is
    // absent, the first two lookups pass and the exception names txt_description.
    missingId: {
      id = R.id.btn_action;
      AppCompatTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.txt_description;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_section;
      AppCompatTextView txtSection = ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      // Assumes a RelativeLayout root; any other root type throws ClassCastException before the
      // holder is built.
      return new RowSectionBinding((RelativeLayout) rootView, btnAction, divider, txtDescription,
          txtSection);
    }
    // The failing ID is turned into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
