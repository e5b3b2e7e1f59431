/*
 * Binds the row_review_empty_email layout, keeping typed references to its RelativeLayout root,
 * the btnAction LinearLayout and a title TextView. inflate creates the view tree and passes it to
 * bind. bind finds both children by ID and returns the binding, or throws naming the first one not
 * found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowReviewEmptyEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAction;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind creates instances, so both fields are non-null whenever one exists.
   */
  private RowReviewEmptyEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAction, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReviewEmptyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReviewEmptyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching, so parent serves only for layout parameters here. The
    // explicit addView below needs parent non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.row_review_empty_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReviewEmptyEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_action is resolved as a LinearLayout, so a view with that ID of another class fails
      // with ClassCastException on this assignment, not with the missing-view exception.
      id = R.id.btn_action;
      LinearLayout btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowReviewEmptyEmailBinding((RelativeLayout) rootView, btnAction, txtTitle);
    }
    // id names the lookup that broke out, so with both views gone the message cites btn_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
