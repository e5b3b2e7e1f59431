/*
 * Binds the row_featured_design layout, whose root is a CardView. It exposes nine required
 * children: a more NbButton, a main and four sub FrameLayouts, an article FrameLayout, and date
 * and name text views. inflate produces the view tree and delegates to bind. bind resolves the
 * nine ids in declaration order and builds the holder only when all are present. Unlike the
 * RelativeLayout rows, getRoot here returns the CardView itself, so a caller can use card APIs on
 * the root without casting.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowFeaturedDesignBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NbButton btnMore;

  @NonNull
  public final FrameLayout imgMain;

  @NonNull
  public final FrameLayout imgSub1;

  @NonNull
  public final FrameLayout imgSub2;

  @NonNull
  public final FrameLayout imgSub3;

  @NonNull
  public final FrameLayout imgSub4;

  @NonNull
  public final FrameLayout layoutArticle;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtName;

  /**
   * This constructor is private. Six of its parameters are FrameLayouts, so their positions must
   * line up with the order bind passes them in, or views would be swapped silently.
   */
  private RowFeaturedDesignBinding(@NonNull CardView rootView, @NonNull NbButton btnMore,
      @NonNull FrameLayout imgMain, @NonNull FrameLayout imgSub1, @NonNull FrameLayout imgSub2,
      @NonNull FrameLayout imgSub3, @NonNull FrameLayout imgSub4,
      @NonNull FrameLayout layoutArticle, @NonNull AppCompatTextView txtDate,
      @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.imgMain = imgMain;
    this.imgSub1 = imgSub1;
    this.imgSub2 = imgSub2;
    this.imgSub3 = imgSub3;
    this.imgSub4 = imgSub4;
    this.layoutArticle = layoutArticle;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  /**
   * This override narrows the return type to CardView.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFeaturedDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the card gets no layout params from a container until
    // one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFeaturedDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the card its layout params, while attachToRoot false keeps the returned view as
    // the card root that bind expects.
    View root = inflater.inflate(R.layout.row_featured_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFeaturedDesignBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each check must pass before the next runs. If img_sub3 is missing, the exception names
    // img_sub3, even when img_sub4 and the views after it are missing too.
    missingId: {
      id = R.id.btn_more;
      NbButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.img_main;
      // The image slots are looked up as FrameLayout. A view with this id of another class makes
      // the assignment throw ClassCastException.
      FrameLayout imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.img_sub1;
      FrameLayout imgSub1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub1 == null) {
        break missingId;
      }

      id = R.id.img_sub2;
      FrameLayout imgSub2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub2 == null) {
        break missingId;
      }

      id = R.id.img_sub3;
      FrameLayout imgSub3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub3 == null) {
        break missingId;
      }

      id = R.id.img_sub4;
      FrameLayout imgSub4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub4 == null) {
        break missingId;
      }

      id = R.id.layout_article;
      FrameLayout layoutArticle = ViewBindings.findChildViewById(rootView, id);
      if (layoutArticle == null) {
        break missingId;
      }

      id = R.id.txt_date;
      AppCompatTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The top view of the layout must be a CardView for this cast to succeed. A RelativeLayout
      // root here would throw ClassCastException.
      return new RowFeaturedDesignBinding((CardView) rootView, btnMore, imgMain, imgSub1, imgSub2,
          imgSub3, imgSub4, layoutArticle, txtDate, txtName);
    }
    // getResourceName resolves the failing id to a name of the form package:id/entry, which ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
