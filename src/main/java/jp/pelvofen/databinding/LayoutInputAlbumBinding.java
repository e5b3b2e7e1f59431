/*
 * Gives typed access to the layout_input_album layout, a RelativeLayout holding cover-image
 * controls, a SwitchCompat, several TextViews and LinearLayouts, and two included rows. bind looks
 * up each required id in turn. It wraps each included row in its own RowEditInputBinding by
 * passing the found view to RowEditInputBinding.bind. The result is either a binding with every
 * reference filled or an exception naming the first id that was absent. The inflate overloads only
 * create the tree, optionally attach it, and defer to bind.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.RequiredLabelView;

public final class LayoutInputAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAddCoverImage;

  @NonNull
  public final TextView btnRemoveImage;

  @NonNull
  public final SimpleDraweeView imgCover;

  /**
   * Held as a nested binding and not as a plain View, so the included row's own children are
   * reached through this field.
   */
  @NonNull
  public final RowEditInputBinding includeRowEditInputDescription;

  /**
   * Same type as the description row; the two rows are told apart only by the id used to find
   * them.
   */
  @NonNull
  public final RowEditInputBinding includeRowEditInputTitle;

  @NonNull
  public final RelativeLayout layoutCoverImage;

  @NonNull
  public final LinearLayout layoutInput;

  /**
   * Refers to the same object as the private rootView and getRoot(). It is not a separate child
   * view.
   */
  @NonNull
  public final RelativeLayout layoutInputAlbum;

  @NonNull
  public final LinearLayout layoutPublic;

  @NonNull
  public final LinearLayout layoutSalons;

  @NonNull
  public final SwitchCompat switchPublic;

  @NonNull
  public final TextView txtCoverImageTitle;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtPublic;

  @NonNull
  public final RequiredLabelView txtRequired;

  @NonNull
  public final TextView txtSalon;

  @NonNull
  public final TextView txtTitle;

  private LayoutInputAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAddCoverImage, @NonNull TextView btnRemoveImage,
      @NonNull SimpleDraweeView imgCover,
      @NonNull RowEditInputBinding includeRowEditInputDescription,
      @NonNull RowEditInputBinding includeRowEditInputTitle,
      @NonNull RelativeLayout layoutCoverImage, @NonNull LinearLayout layoutInput,
      @NonNull RelativeLayout layoutInputAlbum, @NonNull LinearLayout layoutPublic,
      @NonNull LinearLayout layoutSalons, @NonNull SwitchCompat switchPublic,
      @NonNull TextView txtCoverImageTitle, @NonNull TextView txtDescription,
      @NonNull TextView txtPublic, @NonNull RequiredLabelView txtRequired,
      @NonNull TextView txtSalon, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAddCoverImage = btnAddCoverImage;
    this.btnRemoveImage = btnRemoveImage;
    this.imgCover = imgCover;
    this.includeRowEditInputDescription = includeRowEditInputDescription;
    this.includeRowEditInputTitle = includeRowEditInputTitle;
    this.layoutCoverImage = layoutCoverImage;
    this.layoutInput = layoutInput;
    this.layoutInputAlbum = layoutInputAlbum;
    this.layoutPublic = layoutPublic;
    this.layoutSalons = layoutSalons;
    this.switchPublic = switchPublic;
    this.txtCoverImageTitle = txtCoverImageTitle;
    this.txtDescription = txtDescription;
    this.txtPublic = txtPublic;
    this.txtRequired = txtRequired;
    this.txtSalon = txtSalon;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the inflater use parent for layout params. Attaching happens
    // only in the next step, when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_input_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in a fixed order, and id is reassigned before each one so that a null
      // result can be reported by name.
      id = R.id.btn_add_cover_image;
      TextView btnAddCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCoverImage == null) {
        break missingId;
      }

      id = R.id.btn_remove_image;
      TextView btnRemoveImage = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveImage == null) {
        break missingId;
      }

      id = R.id.img_cover;
      SimpleDraweeView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.include_row_edit_input_description;
      // Found as a plain View because the included row's root carries this id. Its children are
      // resolved by the nested bind on the next line.
      View includeRowEditInputDescription = ViewBindings.findChildViewById(rootView, id);
      if (includeRowEditInputDescription == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method at once, before the remaining ids
      // are checked.
      RowEditInputBinding binding_includeRowEditInputDescription = RowEditInputBinding.bind(includeRowEditInputDescription);

      id = R.id.include_row_edit_input_title;
      View includeRowEditInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeRowEditInputTitle == null) {
        break missingId;
      }
      // Same pattern as the description row. If this row's root is missing, the error path names
      // include_row_edit_input_title.
      RowEditInputBinding binding_includeRowEditInputTitle = RowEditInputBinding.bind(includeRowEditInputTitle);

      id = R.id.layout_cover_image;
      RelativeLayout layoutCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoverImage == null) {
        break missingId;
      }

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is this view, so this step cannot fail
      // and does not change id. If the root is not a RelativeLayout, the cast throws
      // ClassCastException at this point.
      RelativeLayout layoutInputAlbum = (RelativeLayout) rootView;

      id = R.id.layout_public;
      LinearLayout layoutPublic = ViewBindings.findChildViewById(rootView, id);
      if (layoutPublic == null) {
        break missingId;
      }

      id = R.id.layout_salons;
      LinearLayout layoutSalons = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalons == null) {
        break missingId;
      }

      id = R.id.switch_public;
      SwitchCompat switchPublic = ViewBindings.findChildViewById(rootView, id);
      if (switchPublic == null) {
        break missingId;
      }

      id = R.id.txt_cover_image_title;
      TextView txtCoverImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCoverImageTitle == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_public;
      TextView txtPublic = ViewBindings.findChildViewById(rootView, id);
      if (txtPublic == null) {
        break missingId;
      }

      id = R.id.txt_required;
      RequiredLabelView txtRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtRequired == null) {
        break missingId;
      }

      id = R.id.txt_salon;
      TextView txtSalon = ViewBindings.findChildViewById(rootView, id);
      if (txtSalon == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and both RowEditInputBinding arguments are
      // the nested bindings, not the included Views. Swapping the two rows would still compile,
      // since they share a type.
      return new LayoutInputAlbumBinding((RelativeLayout) rootView, btnAddCoverImage,
          btnRemoveImage, imgCover, binding_includeRowEditInputDescription,
          binding_includeRowEditInputTitle, layoutCoverImage, layoutInput, layoutInputAlbum,
          layoutPublic, layoutSalons, switchPublic, txtCoverImageTitle, txtDescription, txtPublic,
          txtRequired, txtSalon, txtTitle);
    }
    // If, for example, txt_public is absent, id still holds R.id.txt_public here. The message then
    // ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
