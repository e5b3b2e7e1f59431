/*
 * Holds typed references to the four required children of the row_lab_article layout, whose root
 * is a RelativeLayout holding an eyecatch image and the date, txtPr and title text views. Callers
 * either inflate the layout through one of the two inflate methods or pass an already inflated
 * view to bind, and both paths end in bind. bind looks each child up by id and throws on the first
 * one it cannot find. The fields are final and set once in the private constructor, so a binding
 * always refers to the view tree it was built from.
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

public final class RowLabArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgEyecatch;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtPr;

  @NonNull
  public final TextView txtTitle;

  private RowLabArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgEyecatch, @NonNull TextView txtDate, @NonNull TextView txtPr,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgEyecatch = imgEyecatch;
    this.txtDate = txtDate;
    this.txtPr = txtPr;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLabArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the new root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLabArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false so attaching is decided only by attachToParent. With attachToParent true and a
    // null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.row_lab_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLabArticleBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // Children are checked in the order written. If txt_date is absent, img_eyecatch passes, id
    // equals R.id.txt_date at the break, and txt_pr and txt_title are never searched.
    missingId: {
      id = R.id.img_eyecatch;
      NBImageDraweeView imgEyecatch = ViewBindings.findChildViewById(rootView, id);
      if (imgEyecatch == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_pr;
      TextView txtPr = ViewBindings.findChildViewById(rootView, id);
      if (txtPr == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a view that is not a
      // RelativeLayout.
      return new RowLabArticleBinding((RelativeLayout) rootView, imgEyecatch, txtDate, txtPr,
          txtTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/txt_date
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
