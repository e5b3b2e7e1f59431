/*
 * Binds the row_article_writer layout: a RelativeLayout root with a user icon image and
 * description, name and title texts. inflate inflates the layout, optionally attaches it, then
 * calls bind. bind finds the four children in order and throws a NullPointerException naming the
 * first absent id.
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

public final class RowArticleWriterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView iconUser;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so instances exist only after bind has found every view.
   */
  private RowArticleWriterBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView iconUser, @NonNull TextView txtDescription,
      @NonNull TextView txtName, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.iconUser = iconUser;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleWriterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleWriterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row suitable layout params; the manual
    // addView below keeps the return value the row's own root.
    View root = inflater.inflate(R.layout.row_article_writer, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleWriterBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block with id still pointing at it. If icon_user and
    // txt_description are present but txt_name is not, the third lookup breaks out and the message
    // names txt_name.
    missingId: {
      id = R.id.icon_user;
      NBImageDraweeView iconUser = ViewBindings.findChildViewById(rootView, id);
      if (iconUser == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new RowArticleWriterBinding((RelativeLayout) rootView, iconUser, txtDescription,
          txtName, txtTitle);
    }
    // The resource name, rather than the raw integer, makes the thrown message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
