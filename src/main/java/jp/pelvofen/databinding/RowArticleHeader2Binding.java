/*
 * Gives typed access to the row_article_header2 layout: the RelativeLayout root, a
 * RowArticleBlockBinding for the included block, and a line view. bind checks the include and then
 * view_line, and wraps the include in its own binding. It throws with the resource name of the
 * first id it cannot find.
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

public final class RowArticleHeader2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RowArticleBlockBinding includeRowArticleBlock;

  @NonNull
  public final View viewLine;

  private RowArticleHeader2Binding(@NonNull RelativeLayout rootView,
      @NonNull RowArticleBlockBinding includeRowArticleBlock, @NonNull View viewLine) {
    this.rootView = rootView;
    this.includeRowArticleBlock = includeRowArticleBlock;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so passing true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_article_header2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleHeader2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.include_row_article_block;
      View includeRowArticleBlock = ViewBindings.findChildViewById(rootView, id);
      if (includeRowArticleBlock == null) {
        break missingId;
      }
      RowArticleBlockBinding binding_includeRowArticleBlock = RowArticleBlockBinding.bind(includeRowArticleBlock);

      // id is reassigned before every lookup because the error path below reads it to report which
      // view was absent. Any new lookup must set it first.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new RowArticleHeader2Binding((RelativeLayout) rootView,
          binding_includeRowArticleBlock, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
