/*
 * Holds direct references to the views of the row_article_salon_menu layout so callers read fields
 * instead of repeating view lookups. An instance comes from inflate, which inflates the layout and
 * hands the new root to bind, or from bind on a row inflated elsewhere. bind looks up thirteen
 * child ids in a fixed order and wraps the bookmark-button subtree in its own binding. It throws a
 * NullPointerException naming the first id it cannot find. The root must be a RelativeLayout,
 * since bind casts it to one.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.LabelFlexboxView;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowArticleSalonMenuBinding implements ViewBinding {
  /**
   * The top-level view of the row, kept private and exposed only through getRoot, unlike the child
   * views below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgDesign;

  /**
   * Binding of the included bookmark button layout, built by its own bind from the view found
   * under include_bookmark_button rather than stored as a plain view.
   */
  @NonNull
  public final SalonMenuBookmarkButtonBinding includeBookmarkButton;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final AppCompatTextView txtCaption;

  @NonNull
  public final AppCompatTextView txtDiscountPrice;

  @NonNull
  public final AppCompatTextView txtDuration;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtTaxExcluded;

  @NonNull
  public final AppCompatImageView viewArrow;

  @NonNull
  public final RelativeLayout viewCaption;

  @NonNull
  public final LabelFlexboxView viewDatetime;

  @NonNull
  public final LabelFlexboxView viewPractitioner;

  /**
   * Private so that instances come only from bind, after every argument has been found in the
   * layout.
   */
  private RowArticleSalonMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgDesign, @NonNull SalonMenuBookmarkButtonBinding includeBookmarkButton,
      @NonNull LinearLayout layoutPrice, @NonNull AppCompatTextView txtCaption,
      @NonNull AppCompatTextView txtDiscountPrice, @NonNull AppCompatTextView txtDuration,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtPrice,
      @NonNull AppCompatTextView txtTaxExcluded, @NonNull AppCompatImageView viewArrow,
      @NonNull RelativeLayout viewCaption, @NonNull LabelFlexboxView viewDatetime,
      @NonNull LabelFlexboxView viewPractitioner) {
    this.rootView = rootView;
    this.imgDesign = imgDesign;
    this.includeBookmarkButton = includeBookmarkButton;
    this.layoutPrice = layoutPrice;
    this.txtCaption = txtCaption;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtDuration = txtDuration;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtTaxExcluded = txtTaxExcluded;
    this.viewArrow = viewArrow;
    this.viewCaption = viewCaption;
    this.viewDatetime = viewDatetime;
    this.viewPractitioner = viewPractitioner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleSalonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleSalonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent without adding the view yet. Adding is done by hand below, so the returned root is
    // always the row itself and not the parent.
    View root = inflater.inflate(R.layout.row_article_salon_menu, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView and reads the same root either way.
    return bind(root);
  }

  /**
   * Accepts a row already inflated from this layout, such as a reused item view. Each lookup uses
   * ViewBindings.findChildViewById, which searches the root's descendants and returns null when
   * the id is absent.
   */
  @NonNull
  public static RowArticleSalonMenuBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // A labelled block: each failed lookup breaks out of it, skipping the return and falling into
    // the error path with id still set to the failing lookup. For example, if txt_name is absent,
    // the first six lookups succeed, id becomes R.id.txt_name, and the exception names that id.
    missingId: {
      id = R.id.img_design;
      NBImageDraweeView imgDesign = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign == null) {
        break missingId;
      }

      id = R.id.include_bookmark_button;
      View includeBookmarkButton = ViewBindings.findChildViewById(rootView, id);
      SalonMenuBookmarkButtonBinding binding_includeBookmarkButton;
      if (includeBookmarkButton != null) {
        // The included layout's root is passed to its own binding class, so its inner views are
        // resolved under that subtree, not across this row.
        binding_includeBookmarkButton = SalonMenuBookmarkButtonBinding.bind(includeBookmarkButton);
      }
      else {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.txt_caption;
      AppCompatTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txt_discount_price;
      AppCompatTextView txtDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPrice == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      AppCompatTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_tax_excluded;
      AppCompatTextView txtTaxExcluded = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExcluded == null) {
        break missingId;
      }

      id = R.id.view_arrow;
      AppCompatImageView viewArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewArrow == null) {
        break missingId;
      }

      id = R.id.view_caption;
      RelativeLayout viewCaption = ViewBindings.findChildViewById(rootView, id);
      if (viewCaption == null) {
        break missingId;
      }

      id = R.id.view_datetime;
      LabelFlexboxView viewDatetime = ViewBindings.findChildViewById(rootView, id);
      if (viewDatetime == null) {
        break missingId;
      }

      id = R.id.view_practitioner;
      LabelFlexboxView viewPractitioner = ViewBindings.findChildViewById(rootView, id);
      if (viewPractitioner == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new RowArticleSalonMenuBinding((RelativeLayout) rootView, imgDesign,
          binding_includeBookmarkButton, layoutPrice, txtCaption, txtDiscountPrice, txtDuration,
          txtName, txtPrice, txtTaxExcluded, viewArrow, viewCaption, viewDatetime, viewPractitioner);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
