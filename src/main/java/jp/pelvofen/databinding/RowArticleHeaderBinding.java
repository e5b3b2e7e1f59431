/*
 * Gives typed access to the row_article_header layout: the RelativeLayout root, a header image, a
 * nested ArticleNewBinding for the included new label, two text views and a shadow view. bind
 * resolves them in a fixed order: img_header, include_new_label, txt_pr, txt_title, view_shadow.
 * It stops at the first one missing, so only that id is reported even when several are absent.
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

public final class RowArticleHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgHeader;

  /**
   * Holds the binding of the included label rather than the label view itself.
   */
  @NonNull
  public final ArticleNewBinding includeNewLabel;

  @NonNull
  public final TextView txtPr;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewShadow;

  private RowArticleHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgHeader, @NonNull ArticleNewBinding includeNewLabel,
      @NonNull TextView txtPr, @NonNull TextView txtTitle, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.imgHeader = imgHeader;
    this.includeNewLabel = includeNewLabel;
    this.txtPr = txtPr;
    this.txtTitle = txtTitle;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_article_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.img_header;
      // findChildViewById is generic, so the declared type drives an unchecked cast. A view with
      // this id but a different class fails with ClassCastException, not with the missing-view
      // error.
      NBImageDraweeView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.include_new_label;
      View includeNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (includeNewLabel == null) {
        break missingId;
      }
      // The label is bound only after it has been found, using the included view as the root of
      // ArticleNewBinding.
      ArticleNewBinding binding_includeNewLabel = ArticleNewBinding.bind(includeNewLabel);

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

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      return new RowArticleHeaderBinding((RelativeLayout) rootView, imgHeader,
          binding_includeNewLabel, txtPr, txtTitle, viewShadow);
    }
    // getResourceName returns the full package:type/entry form, so a missing txt_title is reported
    // with its package prefix and id type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
