/*
 * Holds the user image and two text views of the row_article_user layout under a RelativeLayout
 * root. inflate creates the tree and hands it to bind. bind resolves img_user, txt_introduction
 * and txt_name in that order and throws a NullPointerException naming the first id it cannot find.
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

public final class RowArticleUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgUser;

  @NonNull
  public final TextView txtIntroduction;

  @NonNull
  public final TextView txtName;

  /**
   * Private; only bind builds instances, once all three children are found.
   */
  private RowArticleUserBinding(@NonNull RelativeLayout rootView, @NonNull NBImageDraweeView imgUser,
      @NonNull TextView txtIntroduction, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgUser = imgUser;
    this.txtIntroduction = txtIntroduction;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, so the returned root is the row even when it is
    // attached below.
    View root = inflater.inflate(R.layout.row_article_user, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleUserBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the throw below with id still on it. For example, a row
    // without txt_introduction passes img_user, then reports txt_introduction without checking
    // txt_name.
    missingId: {
      id = R.id.img_user;
      NBImageDraweeView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.txt_introduction;
      TextView txtIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (txtIntroduction == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a RelativeLayout or the
      // cast throws.
      return new RowArticleUserBinding((RelativeLayout) rootView, imgUser, txtIntroduction,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
