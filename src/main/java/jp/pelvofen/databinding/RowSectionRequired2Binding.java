/*
 * Binds row_section_required2, pairing a RequiredLabelView with a title TextView under a
 * RelativeLayout root. inflate builds the tree and delegates to bind. bind fetches txt_required,
 * then txt_title, and builds the holder only when both are found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.RequiredLabelView;

public final class RowSectionRequired2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is assigned to RequiredLabelView, so a view of another type under
   * txt_required makes bind throw ClassCastException.
   */
  @NonNull
  public final RequiredLabelView txtRequired;

  @NonNull
  public final TextView txtTitle;

  private RowSectionRequired2Binding(@NonNull RelativeLayout rootView,
      @NonNull RequiredLabelView txtRequired, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtRequired = txtRequired;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionRequired2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionRequired2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the row root; attaching is done
    // separately by addView.
    View root = inflater.inflate(R.layout.row_section_required2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionRequired2Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits on the first absent child with id set to it; when txt_required is
    // absent, txt_title is never looked up.
    missingId: {
      id = R.id.txt_required;
      RequiredLabelView txtRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtRequired == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowSectionRequired2Binding((RelativeLayout) rootView, txtRequired, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as NullPointerException carrying the full resource name of its ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
