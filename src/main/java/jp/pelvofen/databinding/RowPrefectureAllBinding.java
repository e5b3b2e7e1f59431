/*
 * Gives typed references to the two images and the title text of the row_prefecture_all layout,
 * whose root is a RelativeLayout. The inflate overloads create the tree and pass it to bind, which
 * checks img_arrow, img_itemization and txt_title in that order. The first missing one stops the
 * checks and is named in a thrown NullPointerException; otherwise the private constructor stores
 * all four references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowPrefectureAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  /**
   * Among the prefecture row bindings here, only this one binds img_itemization; the item and
   * refinement rows bind img_arrow and txt_title alone.
   */
  @NonNull
  public final ImageView imgItemization;

  @NonNull
  public final TextView txtTitle;

  private RowPrefectureAllBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgArrow,
      @NonNull ImageView imgItemization, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgItemization = imgItemization;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPrefectureAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are generated for the root until a caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPrefectureAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_prefecture_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPrefectureAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_itemization;
      ImageView imgItemization = ViewBindings.findChildViewById(rootView, id);
      if (imgItemization == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; the cast fails otherwise.
      return new RowPrefectureAllBinding((RelativeLayout) rootView, imgArrow, imgItemization,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
