/*
 * Wraps the row_area_item layout, exposing a divider, a toggle image, two LinearLayoutCompat
 * containers and a name text view. Inflate builds the root view, then bind finds the five children
 * by id in order. The binding is created only if all five are present.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowAreaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so any view type under the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgToggle;

  @NonNull
  public final LinearLayoutCompat layoutChildren;

  @NonNull
  public final LinearLayoutCompat layoutText;

  @NonNull
  public final TextView txtName;

  private RowAreaItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView imgToggle, @NonNull LinearLayoutCompat layoutChildren,
      @NonNull LinearLayoutCompat layoutText, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgToggle = imgToggle;
    this.layoutChildren = layoutChildren;
    this.layoutText = layoutText;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAreaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. The addView call below performs attachment,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_area_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAreaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing id and leave id set to it. For example, if layout_children
    // is absent, divider and img_toggle were already found, and layout_text and txt_name are never
    // searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_toggle;
      ImageView imgToggle = ViewBindings.findChildViewById(rootView, id);
      if (imgToggle == null) {
        break missingId;
      }

      id = R.id.layout_children;
      LinearLayoutCompat layoutChildren = ViewBindings.findChildViewById(rootView, id);
      if (layoutChildren == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayoutCompat layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Casting the root requires a RelativeLayout. Another root type throws ClassCastException
      // instead of the missing-view error.
      return new RowAreaItemBinding((RelativeLayout) rootView, divider, imgToggle, layoutChildren,
          layoutText, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
