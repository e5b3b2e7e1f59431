/*
 * Binds the RelativeLayout root of the row_article_quote layout to its top and bottom images, a
 * frame layout, a line view and an included block. The included block is wrapped in its own
 * RowArticleBlockBinding rather than exposed as a plain view. Both inflate overloads inflate the
 * layout and call bind, which resolves all five children before the private constructor stores
 * them.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowArticleQuoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBottom;

  @NonNull
  public final ImageView imgTop;

  /**
   * Built by RowArticleBlockBinding.bind from the included view, so the block's own children are
   * reached through this nested binding.
   */
  @NonNull
  public final RowArticleBlockBinding includeRowArticleBlock;

  @NonNull
  public final RelativeLayout layoutFrame;

  @NonNull
  public final View viewLine;

  private RowArticleQuoteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBottom,
      @NonNull ImageView imgTop, @NonNull RowArticleBlockBinding includeRowArticleBlock,
      @NonNull RelativeLayout layoutFrame, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgBottom = imgBottom;
    this.imgTop = imgTop;
    this.includeRowArticleBlock = includeRowArticleBlock;
    this.layoutFrame = layoutFrame;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; attaching happens separately below, and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_article_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleQuoteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_bottom;
      ImageView imgBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgBottom == null) {
        break missingId;
      }

      id = R.id.img_top;
      ImageView imgTop = ViewBindings.findChildViewById(rootView, id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.include_row_article_block;
      // Looked up as a plain View because only its presence is checked here. Its typed children
      // are resolved by the nested bind call below.
      View includeRowArticleBlock = ViewBindings.findChildViewById(rootView, id);
      if (includeRowArticleBlock == null) {
        break missingId;
      }
      // Runs before layout_frame and view_line are looked up, so a failure inside
      // RowArticleBlockBinding.bind surfaces ahead of a missing frame or line.
      RowArticleBlockBinding binding_includeRowArticleBlock = RowArticleBlockBinding.bind(includeRowArticleBlock);

      id = R.id.layout_frame;
      RelativeLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Casting the root assumes a RelativeLayout; any other root type throws ClassCastException.
      return new RowArticleQuoteBinding((RelativeLayout) rootView, imgBottom, imgTop,
          binding_includeRowArticleBlock, layoutFrame, viewLine);
    }
    // id holds whichever lookup broke out. For example, it is R.id.view_line when only the line is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
