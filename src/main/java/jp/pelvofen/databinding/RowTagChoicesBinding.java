package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

/**
 * A view binding class for the row_tag_choices.xml layout file.
 */
public final class RowTagChoicesBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /** The check box. Refer to the row_tag_choices.xml layout file for its parent view. */
  public final AppCompatCheckBox checkbox;

  /** The android.widget.TextView. Refer to the row_tag_choices.xml layout file for its parent view. */
  public final TextView txtName;

  /** The android.widget.TextView. Refer to the row_tag_choices.xml layout file for its parent view. */
  public final TextView txtSubTagNames;

  /** Refer to the row_tag_choices.xml layout file for its parent view. */
  public final LinearLayoutCompat viewDescription;

  private RowTagChoicesBinding(RelativeLayout rootView, AppCompatCheckBox checkbox,
      TextView txtName, TextView txtSubTagNames, LinearLayoutCompat viewDescription) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.txtName = txtName;
    this.txtSubTagNames = txtSubTagNames;
    this.viewDescription = viewDescription;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowTagChoicesBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into layout params and are
    // ignored.
    return inflate(inflater, null, false);
  }

  public static RowTagChoicesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, and the view is added below instead, so the returned binding
    // always wraps the row. attachToParent true with a null parent throws on addView.
    View view = inflater.inflate(R.layout.row_tag_choices, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowTagChoicesBinding bind(View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // All four views are required and are checked in field order. When several are absent, only
    // the first one, checkbox before txt_name and so on, is named.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_sub_tag_names;
      TextView txtSubTagNames = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTagNames == null) {
        break missingId;
      }

      id = R.id.view_description;
      LinearLayoutCompat viewDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewDescription == null) {
        break missingId;
      }

      // Casting the root only after all lookups succeed means a wrong root type surfaces as
      // ClassCastException rather than a missing ID.
      return new RowTagChoicesBinding((RelativeLayout) rootView, checkbox, txtName, txtSubTagNames,
          viewDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
