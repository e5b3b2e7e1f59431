/*
 * Gives typed access to the row_article_list_item layout: the RelativeLayout root, an eyecatch
 * image of type NBImageDraweeView, a nested ArticleNewBinding for the new label, and a title of
 * type CustomEllipsizeTextView. Both inflate overloads delegate to bind. bind finds the three
 * children in that order and throws a NullPointerException with the resource name of the first
 * missing id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.CustomEllipsizeTextView;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowArticleListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgEyecatch;

  @NonNull
  public final ArticleNewBinding includeNewLabel;

  @NonNull
  public final CustomEllipsizeTextView txtTitle;

  private RowArticleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgEyecatch, @NonNull ArticleNewBinding includeNewLabel,
      @NonNull CustomEllipsizeTextView txtTitle) {
    this.rootView = rootView;
    this.imgEyecatch = imgEyecatch;
    this.includeNewLabel = includeNewLabel;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes false and attaches afterwards, so a true attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.row_article_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.img_eyecatch;
      NBImageDraweeView imgEyecatch = ViewBindings.findChildViewById(rootView, id);
      if (imgEyecatch == null) {
        break missingId;
      }

      id = R.id.include_new_label;
      View includeNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (includeNewLabel == null) {
        break missingId;
      }
      // The include is wrapped in ArticleNewBinding only after its presence is confirmed, so bind
      // never receives a null root from here.
      ArticleNewBinding binding_includeNewLabel = ArticleNewBinding.bind(includeNewLabel);

      id = R.id.txt_title;
      // The title must be a CustomEllipsizeTextView. A plain TextView with this id would fail the
      // cast rather than report a missing view.
      CustomEllipsizeTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowArticleListItemBinding((RelativeLayout) rootView, imgEyecatch,
          binding_includeNewLabel, txtTitle);
    }
    // If img_eyecatch and txt_title are both absent, only img_eyecatch is named, because the block
    // exits at the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
