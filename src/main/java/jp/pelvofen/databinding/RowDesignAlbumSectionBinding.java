/*
 * Binds the row_design_album_section layout: a RelativeLayout root holding an edit TextView, a
 * divider View and a section TextView, each kept as a non-null public field. The inflate overloads
 * build the layout and pass its root to bind. bind finds each child by id and either builds the
 * binding or throws naming the first id it could not find.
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

public final class RowDesignAlbumSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView txtSection;

  private RowDesignAlbumSectionBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnEdit,
      @NonNull View divider, @NonNull TextView txtSection) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.divider = divider;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is false, so the parent supplies layout params without
    // adding the view. Adding happens below only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_design_album_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumSectionBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    // Lookups run in field order, and the first null breaks out of the block. If both btn_edit and
    // txt_section are absent, only btn_edit is reported.
    missingId: {
      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.txt_section;
      TextView txtSection = ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a RelativeLayout, even if all
      // three children were found.
      return new RowDesignAlbumSectionBinding((RelativeLayout) rootView, btnEdit, divider,
          txtSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
