/*
 * Binds row_salon_search_keyword, a RelativeLayout row with a title and a keyword text. bind
 * resolves title first and then txt_keyword, throwing with the name of the first one missing, and
 * both inflate overloads create the view and delegate to bind.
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

public final class RowSalonSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtKeyword;

  private RowSalonSearchKeywordBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull TextView txtKeyword) {
    this.rootView = rootView;
    this.title = title;
    this.txtKeyword = txtKeyword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the row root rather than the parent is why attach is false here; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_salon_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchKeywordBinding bind(@NonNull View rootView) {
    int id;
    // If title is missing, id is R.id.title at the break and txt_keyword is never looked up.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_keyword;
      TextView txtKeyword = ViewBindings.findChildViewById(rootView, id);
      if (txtKeyword == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless bind gets the RelativeLayout root of this
      // row.
      return new RowSalonSearchKeywordBinding((RelativeLayout) rootView, title, txtKeyword);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
