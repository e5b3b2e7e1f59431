/*
 * Binds the fragment_product_list layout, whose RelativeLayout root contains two NbButton views,
 * an ImageView, a TextView, a MyEditTextView, a RecyclerView, a MySwipeRefresh, a header and a
 * footer container. inflate builds the tree, and bind looks up ten required descendants by id.
 * Only one of them is an included layout, and it is wrapped in EmptyStateBinding. Fields are final
 * and set only by the private constructor called from bind. A caller therefore receives either all
 * views or an exception naming the first absent id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NbButton;

/**
 * ProductList用Binding.
 */
public final class FragmentProductListBinding implements ViewBinding {
  /**
   * Outer view returned by getRoot; the cast in bind requires a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnAdd;

  @NonNull
  public final NbButton btnCancel;

  /**
   * Typed as ImageView, so the layout view with id btn_clear_keyword must be an ImageView for the
   * assignment to succeed.
   */
  @NonNull
  public final ImageView btnClearKeyword;

  @NonNull
  public final TextView btnRegisterProduct;

  @NonNull
  public final MyEditTextView editKeyword;

  /**
   * Binding created through EmptyStateBinding.bind on the view found at include_empty_state.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  /**
   * Uses the AppCompat LinearLayoutCompat type, so the layout must declare that class for this
   * field.
   */
  @NonNull
  public final LinearLayoutCompat layoutFooter;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  /**
   * Parameters follow the same order as the lookups in bind, with the root first.
   */
  private FragmentProductListBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnAdd,
      @NonNull NbButton btnCancel, @NonNull ImageView btnClearKeyword,
      @NonNull TextView btnRegisterProduct, @NonNull MyEditTextView editKeyword,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LinearLayoutCompat layoutFooter, @NonNull RelativeLayout layoutHeader,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnClearKeyword = btnClearKeyword;
    this.btnRegisterProduct = btnRegisterProduct;
    this.editKeyword = editKeyword;
    this.includeEmptyState = includeEmptyState;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the root is added by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id names the failing view: if the
      // two buttons are found but btn_clear_keyword is not, id is R.id.btn_clear_keyword.
      id = R.id.btn_add;
      NbButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      NbButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear_keyword;
      ImageView btnClearKeyword = ViewBindings.findChildViewById(rootView, id);
      if (btnClearKeyword == null) {
        break missingId;
      }

      id = R.id.btn_register_product;
      TextView btnRegisterProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterProduct == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      MyEditTextView editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      // The include is found as a plain View, since only its nested binding needs the concrete
      // type.
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Runs only after the null check above, so EmptyStateBinding.bind always receives a found
      // view.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.layout_footer;
      LinearLayoutCompat layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_main;
      MySwipeRefresh swipeRefreshMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMain == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast then throws ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentProductListBinding((RelativeLayout) rootView, btnAdd, btnCancel,
          btnClearKeyword, btnRegisterProduct, editKeyword, binding_includeEmptyState,
          layoutFooter, layoutHeader, mainList, swipeRefreshMain);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
