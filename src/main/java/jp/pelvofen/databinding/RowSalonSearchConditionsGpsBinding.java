/*
 * Binds the row_salon_search_conditions_gps layout, whose LinearLayoutCompat root holds one
 * AppCompatTextView, txtName. inflate creates the tree and passes it to bind, which finds txtName
 * by id below the root and throws NullPointerException naming txt_name if it is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonSearchConditionsGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView txtName;

  private RowSalonSearchConditionsGpsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchConditionsGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchConditionsGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_search_conditions_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchConditionsGpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_name;
      // With only one lookup, txt_name is the only id the error path can report. The root itself
      // is not searched, so a root that carries txt_name itself but has no child with that id
      // still fails.
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new RowSalonSearchConditionsGpsBinding((LinearLayoutCompat) rootView, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
