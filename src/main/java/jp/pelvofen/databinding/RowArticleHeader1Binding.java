/*
 * Gives typed access to the row_article_header1 layout: the RelativeLayout root, a nested
 * RowArticleBlockBinding for the included block, and the underline view. Inflating goes through
 * bind, which looks up the include first and the underline second. It builds the holder only when
 * both exist.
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

public final class RowArticleHeader1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of the included block rather than the raw view, so callers reach the block's
   * views through this object.
   */
  @NonNull
  public final RowArticleBlockBinding includeRowArticleBlock;

  @NonNull
  public final View viewUnderline;

  private RowArticleHeader1Binding(@NonNull RelativeLayout rootView,
      @NonNull RowArticleBlockBinding includeRowArticleBlock, @NonNull View viewUnderline) {
    this.rootView = rootView;
    this.includeRowArticleBlock = includeRowArticleBlock;
    this.viewUnderline = viewUnderline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleHeader1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleHeader1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_article_header1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleHeader1Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.include_row_article_block;
      View includeRowArticleBlock = ViewBindings.findChildViewById(rootView, id);
      if (includeRowArticleBlock == null) {
        break missingId;
      }
      // The included view found here is passed to RowArticleBlockBinding.bind as the root of the
      // nested binding.
      RowArticleBlockBinding binding_includeRowArticleBlock = RowArticleBlockBinding.bind(includeRowArticleBlock);

      id = R.id.view_underline;
      View viewUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderline == null) {
        break missingId;
      }

      return new RowArticleHeader1Binding((RelativeLayout) rootView,
          binding_includeRowArticleBlock, viewUnderline);
    }
    // id keeps the value set just before the failing lookup. If the include exists but
    // view_underline does not, the message names view_underline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
