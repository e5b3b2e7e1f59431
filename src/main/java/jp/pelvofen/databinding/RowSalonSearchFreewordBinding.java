/*
 * Binds the row_salon_search_freeword layout: a RelativeLayout root holding a MyEditTextView, a
 * FlexboxLayout and a title AppCompatTextView. inflate builds the tree from the layout resource
 * and passes the root to bind. bind looks up the three children by id in field order and either
 * returns an instance holding all of them or throws NullPointerException naming the first missing
 * id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;

public final class RowSalonSearchFreewordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyEditTextView editKeyword;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final AppCompatTextView txtTitle;

  private RowSalonSearchFreewordBinding(@NonNull RelativeLayout rootView,
      @NonNull MyEditTextView editKeyword, @NonNull FlexboxLayout flexbox,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.editKeyword = editKeyword;
    this.flexbox = flexbox;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchFreewordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchFreewordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are derived from it, and attaching is left
    // to the addView below. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.row_salon_search_freeword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchFreewordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_keyword;
      MyEditTextView editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // RelativeLayout is the expected layout root. The cast runs after the lookups, so a root of
      // another type that has all three children fails here with ClassCastException.
      return new RowSalonSearchFreewordBinding((RelativeLayout) rootView, editKeyword, flexbox,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
