/*
 * Holds typed references to a salon row from row_design_upload_salon: an add text, a check box, a
 * name text, and two linear layouts named for menus and the salon. Callers inflate it, optionally
 * attaching it to a parent, or bind an existing tree. Both paths go through bind, which resolves
 * the five children by id in order and creates the instance only when all are present.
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

public final class RowDesignUploadSalonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final LinearLayout viewMenus;

  @NonNull
  public final LinearLayout viewSalon;

  private RowDesignUploadSalonBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAdd,
      @NonNull AppCompatCheckBox checkbox, @NonNull TextView txtName,
      @NonNull LinearLayout viewMenus, @NonNull LinearLayout viewSalon) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.checkbox = checkbox;
    this.txtName = txtName;
    this.viewMenus = viewMenus;
    this.viewSalon = viewSalon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignUploadSalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignUploadSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the row root and addView adds it.
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.row_design_upload_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignUploadSalonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The check box is bound as AppCompatCheckBox. A view of another class under this id fails
      // with ClassCastException at this assignment rather than with the missing-view error.
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.view_menus;
      // view_menus and view_salon must both be LinearLayouts. Their own children are not bound
      // here and are reached only through these fields.
      LinearLayout viewMenus = ViewBindings.findChildViewById(rootView, id);
      if (viewMenus == null) {
        break missingId;
      }

      id = R.id.view_salon;
      LinearLayout viewSalon = ViewBindings.findChildViewById(rootView, id);
      if (viewSalon == null) {
        break missingId;
      }

      return new RowDesignUploadSalonBinding((RelativeLayout) rootView, btnAdd, checkbox, txtName,
          viewMenus, viewSalon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
