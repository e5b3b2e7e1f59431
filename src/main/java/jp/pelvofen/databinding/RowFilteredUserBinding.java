/*
 * Binds the row_filtered_user layout, exposing a visibility NbButton, a user image of the app's
 * NBImageDraweeView type and a name text view under a RelativeLayout root. Each inflate overload
 * creates the view tree and hands its root to bind. bind checks the three ids in order and
 * constructs the holder only once all three resolve.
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
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;

public final class RowFilteredUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnVisible;

  @NonNull
  public final NBImageDraweeView imgUser;

  @NonNull
  public final TextView txtName;

  /**
   * This constructor is private, so every instance has non-null views that bind has already
   * located.
   */
  private RowFilteredUserBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnVisible,
      @NonNull NBImageDraweeView imgUser, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnVisible = btnVisible;
    this.imgUser = imgUser;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilteredUserBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload defaults to no parent and no attachment. The caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilteredUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent for layout params but not attached, so the call returns
    // the row root. The explicit addView below attaches it only on request.
    View root = inflater.inflate(R.layout.row_filtered_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilteredUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookup order is btn_visible, img_user, txt_name. The first miss ends the block, and
    // later ids are not searched.
    missingId: {
      id = R.id.btn_visible;
      NbButton btnVisible = ViewBindings.findChildViewById(rootView, id);
      if (btnVisible == null) {
        break missingId;
      }

      id = R.id.img_user;
      // The found view must be an NBImageDraweeView. Any other class makes this assignment throw
      // ClassCastException.
      NBImageDraweeView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new RowFilteredUserBinding((RelativeLayout) rootView, btnVisible, imgUser, txtName);
    }
    // With img_user absent, for example, id is R.id.img_user here, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
