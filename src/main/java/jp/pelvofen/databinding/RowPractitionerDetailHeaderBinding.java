/*
 * Binds the row_practitioner_detail_header layout, which nests an included
 * row_practitioner_link_text layout beside an icon, three AppCompatTextViews and a
 * LinearLayoutCompat container. bind resolves the children in order. For the include, it finds the
 * include's root by ID and passes it to RowPractitionerLinkTextBinding.bind, so the nested binding
 * is exposed as a field instead of a bare view. inflate creates the tree, optionally attaches it,
 * and always finishes through bind.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowPractitionerDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgIcon;

  /**
   * Holds a whole nested binding instead of a view. Its getRoot is the included layout's root, and
   * its containerLinkText field is that same LinearLayoutCompat.
   */
  @NonNull
  public final RowPractitionerLinkTextBinding includeRowPractitionerLinkTest;

  @NonNull
  public final AppCompatTextView txtNamingFee;

  @NonNull
  public final AppCompatTextView txtPractitionerName;

  @NonNull
  public final AppCompatTextView txtTaxExcluded;

  @NonNull
  public final LinearLayoutCompat viewContainer;

  private RowPractitionerDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgIcon,
      @NonNull RowPractitionerLinkTextBinding includeRowPractitionerLinkTest,
      @NonNull AppCompatTextView txtNamingFee, @NonNull AppCompatTextView txtPractitionerName,
      @NonNull AppCompatTextView txtTaxExcluded, @NonNull LinearLayoutCompat viewContainer) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.includeRowPractitionerLinkTest = includeRowPractitionerLinkTest;
    this.txtNamingFee = txtNamingFee;
    this.txtPractitionerName = txtPractitionerName;
    this.txtTaxExcluded = txtTaxExcluded;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_practitioner_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerDetailHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.img_icon;
      NBImageDraweeView imgIcon = (NBImageDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.include_row_practitioner_link_test;
      // Fetched as a plain View because the include root's type is checked by the nested bind, not
      // here.
      View includeRowPractitionerLinkTest = ViewBindings.findChildViewById(rootView, id);
      if (includeRowPractitionerLinkTest == null) {
        break missingId;
      }
      // The nested bind casts the include root to LinearLayoutCompat. A root of another type
      // throws ClassCastException from there, before the remaining lookups run, and no
      // missing-view message is produced for it.
      RowPractitionerLinkTextBinding binding_includeRowPractitionerLinkTest = RowPractitionerLinkTextBinding.bind(includeRowPractitionerLinkTest);

      id = R.id.txt_naming_fee;
      AppCompatTextView txtNamingFee = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNamingFee == null) {
        break missingId;
      }

      id = R.id.txt_practitioner_name;
      AppCompatTextView txtPractitionerName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPractitionerName == null) {
        break missingId;
      }

      id = R.id.txt_tax_excluded;
      AppCompatTextView txtTaxExcluded = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExcluded == null) {
        break missingId;
      }

      id = R.id.view_container;
      LinearLayoutCompat viewContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups and the nested bind succeed. The outer root must be a
      // RelativeLayout for this cast.
      return new RowPractitionerDetailHeaderBinding((RelativeLayout) rootView, imgIcon,
          binding_includeRowPractitionerLinkTest, txtNamingFee, txtPractitionerName, txtTaxExcluded,
          viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
