/*
 * Binds the row_review_generation_summery layout, exposing its RelativeLayout root, a
 * LinearLayoutCompat named layoutSummery and a title TextView. Both inflate paths end in bind.
 * bind looks up the two children by ID and builds the binding only if both are found. If one is
 * missing, it throws with that ID's resource name.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowReviewGenerationSummeryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutSummery;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private RowReviewGenerationSummeryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat layoutSummery, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.layoutSummery = layoutSummery;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReviewGenerationSummeryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReviewGenerationSummeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the inflater returns the new root itself; adding to parent is done
    // below and requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.row_review_generation_summery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReviewGenerationSummeryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layout_summery is looked up first. A view with that ID that is not a LinearLayoutCompat
      // fails with ClassCastException on this assignment.
      id = R.id.layout_summery;
      LinearLayoutCompat layoutSummery = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummery == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowReviewGenerationSummeryBinding((RelativeLayout) rootView, layoutSummery,
          txtTitle);
    }
    // Runs only after a break, with id set to whichever of the two lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
