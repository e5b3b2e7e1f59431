/*
 * Gives typed references to the arrow, divider, label flexbox and region text of the
 * row_prefecture_selection_item layout, whose root is a RelativeLayout. inflate builds the tree
 * and delegates to bind, which looks the four ids up in order and throws a NullPointerException
 * naming the first one absent. When all are found, the private constructor stores them along with
 * the root.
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
import jp.pelvofen.app.view.common.LabelFlexboxView;

public final class RowPrefectureSelectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as a plain View, so any view class under the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * The binding only holds this reference and does not configure the view.
   */
  @NonNull
  public final LabelFlexboxView labelFlexbox;

  @NonNull
  public final TextView txtRegion;

  private RowPrefectureSelectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull View divider, @NonNull LabelFlexboxView labelFlexbox,
      @NonNull TextView txtRegion) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.divider = divider;
    this.labelFlexbox = labelFlexbox;
    this.txtRegion = txtRegion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPrefectureSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPrefectureSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_prefecture_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPrefectureSelectionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Ids are checked as arrow, divider, label_flexbox, txt_region; if both divider and txt_region
    // are missing, only divider is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label_flexbox;
      LabelFlexboxView labelFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (labelFlexbox == null) {
        break missingId;
      }

      id = R.id.txt_region;
      TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new RowPrefectureSelectionItemBinding((RelativeLayout) rootView, arrow, divider,
          labelFlexbox, txtRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
