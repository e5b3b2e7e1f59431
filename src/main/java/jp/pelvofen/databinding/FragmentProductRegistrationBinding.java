/*
 * Builds the product registration screen's view tree and holds typed references to its controls.
 * Both inflate overloads create the tree from R.layout.fragment_product_registration and pass its
 * root to bind. bind looks up each required child by id, wraps the included loading layout in its
 * own LayoutLoadingBinding, and then calls the private constructor. If any lookup fails, bind
 * throws an exception naming the first missing id. The fields are final and set once, so a binding
 * keeps pointing at the same views for its whole life.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.NbButton;

public final class FragmentProductRegistrationBinding implements ViewBinding {
  /**
   * Top of the inflated tree, typed as RelativeLayout because bind casts the root to that type;
   * getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnAdd;

  @NonNull
  public final NbButton btnCancel;

  @NonNull
  public final RelativeLayout btnRemove;

  @NonNull
  public final MyEditTextView editProduct;

  @NonNull
  public final MyEditTextView editWebSite;

  @NonNull
  public final TextView errorBrand;

  @NonNull
  public final TextView errorImage;

  @NonNull
  public final SimpleDraweeView imageProduct;

  /**
   * A nested binding for the included layout rather than a raw View, so callers reach the loading
   * views through this object's own fields.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final LinearLayoutCompat layoutBrand;

  @NonNull
  public final LinearLayoutCompat layoutFooter;

  @NonNull
  public final LinearLayoutCompat layoutProduct;

  @NonNull
  public final LinearLayoutCompat layoutWebSite;

  @NonNull
  public final TextView productDetailSection;

  @NonNull
  public final TextView productImageSection;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtBrand;

  @NonNull
  public final TextView txtErrorProduct;

  @NonNull
  public final TextView txtErrorWebSite;

  @NonNull
  public final TextView txtImageNotes;

  /**
   * Private, so the only way to get an instance is through bind, and every argument has already
   * passed its null check there.
   */
  private FragmentProductRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnAdd, @NonNull NbButton btnCancel, @NonNull RelativeLayout btnRemove,
      @NonNull MyEditTextView editProduct, @NonNull MyEditTextView editWebSite,
      @NonNull TextView errorBrand, @NonNull TextView errorImage,
      @NonNull SimpleDraweeView imageProduct, @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull LinearLayoutCompat layoutBrand, @NonNull LinearLayoutCompat layoutFooter,
      @NonNull LinearLayoutCompat layoutProduct, @NonNull LinearLayoutCompat layoutWebSite,
      @NonNull TextView productDetailSection, @NonNull TextView productImageSection,
      @NonNull Toolbar toolBar, @NonNull TextView txtBrand, @NonNull TextView txtErrorProduct,
      @NonNull TextView txtErrorWebSite, @NonNull TextView txtImageNotes) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnRemove = btnRemove;
    this.editProduct = editProduct;
    this.editWebSite = editWebSite;
    this.errorBrand = errorBrand;
    this.errorImage = errorImage;
    this.imageProduct = imageProduct;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutBrand = layoutBrand;
    this.layoutFooter = layoutFooter;
    this.layoutProduct = layoutProduct;
    this.layoutWebSite = layoutWebSite;
    this.productDetailSection = productDetailSection;
    this.productImageSection = productImageSection;
    this.toolBar = toolBar;
    this.txtBrand = txtBrand;
    this.txtErrorProduct = txtErrorProduct;
    this.txtErrorWebSite = txtErrorWebSite;
    this.txtImageNotes = txtImageNotes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root's
    // layout_* attributes cannot turn into params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams type is used for the root, but attachToRoot is
    // false so the call returns the layout's own root rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_product_registration, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the error code below it, while full
    // success returns from inside the block, so the code after the block runs only when a view is
    // missing.
    missingId: {
      // The lookups run in this fixed order, so if several views are missing, only the first one
      // is reported: with both btn_add and btn_cancel absent, the message names btn_add.
      id = R.id.btn_add;
      // findChildViewById searches the views under rootView and returns null when no match exists;
      // the generic result takes on the declared type of the variable it is assigned to.
      NbButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      NbButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      RelativeLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.edit_product;
      MyEditTextView editProduct = ViewBindings.findChildViewById(rootView, id);
      if (editProduct == null) {
        break missingId;
      }

      id = R.id.edit_web_site;
      MyEditTextView editWebSite = ViewBindings.findChildViewById(rootView, id);
      if (editWebSite == null) {
        break missingId;
      }

      id = R.id.error_brand;
      TextView errorBrand = ViewBindings.findChildViewById(rootView, id);
      if (errorBrand == null) {
        break missingId;
      }

      id = R.id.error_image;
      TextView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.image_product;
      SimpleDraweeView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      // The include is fetched as a plain View because it only needs to exist here; its own
      // binding builds the typed fields on the next step.
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Binding happens right after the null check, so a missing include is reported under
      // include_layout_loading before its inner views are ever looked at.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_brand;
      LinearLayoutCompat layoutBrand = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrand == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayoutCompat layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_product;
      LinearLayoutCompat layoutProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.layout_web_site;
      LinearLayoutCompat layoutWebSite = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebSite == null) {
        break missingId;
      }

      id = R.id.product_detail_section;
      TextView productDetailSection = ViewBindings.findChildViewById(rootView, id);
      if (productDetailSection == null) {
        break missingId;
      }

      id = R.id.product_image_section;
      TextView productImageSection = ViewBindings.findChildViewById(rootView, id);
      if (productImageSection == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_brand;
      TextView txtBrand = ViewBindings.findChildViewById(rootView, id);
      if (txtBrand == null) {
        break missingId;
      }

      id = R.id.txt_error_product;
      TextView txtErrorProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorProduct == null) {
        break missingId;
      }

      id = R.id.txt_error_web_site;
      TextView txtErrorWebSite = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorWebSite == null) {
        break missingId;
      }

      id = R.id.txt_image_notes;
      TextView txtImageNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtImageNotes == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentProductRegistrationBinding((RelativeLayout) rootView, btnAdd, btnCancel,
          btnRemove, editProduct, editWebSite, errorBrand, errorImage, imageProduct,
          binding_includeLayoutLoading, layoutBrand, layoutFooter, layoutProduct, layoutWebSite,
          productDetailSection, productImageSection, toolBar, txtBrand, txtErrorProduct,
          txtErrorWebSite, txtImageNotes);
    }
    // id still holds the last id that was tried, which is the one that failed. If txt_brand were
    // absent, getResourceName would return a name in the form package:id/txt_brand, and that name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
