/*
 * Connects the row_article_detail_header layout to typed fields: a bookmark button, an eye-catch
 * image, an included new-label layout, a description block, and title, PR and date texts. inflate
 * builds the tree and passes its root to bind. bind resolves nine ids in a fixed order and wraps
 * the included label in an ArticleNewBinding. It returns a complete instance, or throws on the
 * first id it cannot find, so a caller never gets one with some views unset.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowArticleDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnBookmark;

  @NonNull
  public final NBImageDraweeView imgEyecatch;

  /**
   * Holds a nested binding for the included layout, not a View; its children are reached through
   * that binding's fields.
   */
  @NonNull
  public final ArticleNewBinding includeNewLabel;

  @NonNull
  public final RelativeLayout layoutDescription;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtOpenDate;

  @NonNull
  public final TextView txtPr;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUpdateDate;

  private RowArticleDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnBookmark, @NonNull NBImageDraweeView imgEyecatch,
      @NonNull ArticleNewBinding includeNewLabel, @NonNull RelativeLayout layoutDescription,
      @NonNull TextView txtDescription, @NonNull TextView txtOpenDate, @NonNull TextView txtPr,
      @NonNull TextView txtTitle, @NonNull TextView txtUpdateDate) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.imgEyecatch = imgEyecatch;
    this.includeNewLabel = includeNewLabel;
    this.layoutDescription = layoutDescription;
    this.txtDescription = txtDescription;
    this.txtOpenDate = txtOpenDate;
    this.txtPr = txtPr;
    this.txtTitle = txtTitle;
    this.txtUpdateDate = txtUpdateDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the header root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the header root, which bind needs; with attachToRoot true
    // it would return the parent instead. A non-null parent still supplies layout params.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_article_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleDetailHeaderBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.btn_bookmark;
      // The found view is cast to FloatingActionButton by type inference, so a view with this id
      // of another class throws ClassCastException here.
      FloatingActionButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.img_eyecatch;
      NBImageDraweeView imgEyecatch = ViewBindings.findChildViewById(rootView, id);
      if (imgEyecatch == null) {
        break missingId;
      }

      id = R.id.include_new_label;
      // The include is looked up as a plain View because only its id is needed here; its inner
      // views are checked by ArticleNewBinding.bind on the next step, which can throw on its own.
      View includeNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (includeNewLabel == null) {
        break missingId;
      }
      ArticleNewBinding binding_includeNewLabel = ArticleNewBinding.bind(includeNewLabel);

      id = R.id.layout_description;
      RelativeLayout layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_open_date;
      TextView txtOpenDate = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenDate == null) {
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

      id = R.id.txt_update_date;
      TextView txtUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateDate == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout; any other type throws ClassCastException
      // at this cast.
      return new RowArticleDetailHeaderBinding((RelativeLayout) rootView, btnBookmark, imgEyecatch,
          binding_includeNewLabel, layoutDescription, txtDescription, txtOpenDate, txtPr, txtTitle,
          txtUpdateDate);
    }
    // Only a break reaches here, so id is the first null lookup in the order bookmark, image,
    // label, description layout, description, open date, PR, title, update date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
