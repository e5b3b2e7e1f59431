/*
 * Binds the row_edit_nailnote_registered_salon layout and exposes eight required children as typed
 * fields: two text buttons, an arrow image, header and practitioner containers, a salon container,
 * an empty-state text and a practitioner text. Creation always passes through bind, whether the
 * views come from inflate or from an existing view. bind checks the eight ids in declaration order
 * and constructs the holder only when every one resolves. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowEditNailnoteRegisteredSalonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextView btnRemoveSalon;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPractitioner;

  @NonNull
  public final RelativeLayout layoutSalon;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtPractitioner;

  /**
   * This constructor is private. Its argument order must match the order bind passes the views in,
   * since several parameters share a type. Swapping two TextView or LinearLayout arguments would
   * still compile but bind the wrong views.
   */
  private RowEditNailnoteRegisteredSalonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnRegister, @NonNull TextView btnRemoveSalon, @NonNull ImageView imgArrow,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutPractitioner,
      @NonNull RelativeLayout layoutSalon, @NonNull TextView txtEmpty,
      @NonNull TextView txtPractitioner) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnRemoveSalon = btnRemoveSalon;
    this.imgArrow = imgArrow;
    this.layoutHeader = layoutHeader;
    this.layoutPractitioner = layoutPractitioner;
    this.layoutSalon = layoutSalon;
    this.txtEmpty = txtEmpty;
    this.txtPractitioner = txtPractitioner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEditNailnoteRegisteredSalonBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment. The caller is then
    // responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditNailnoteRegisteredSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the inflater returns the row root, which bind needs.
    // When attachToParent is true, addView adds the row afterwards.
    View root = inflater.inflate(R.layout.row_edit_nailnote_registered_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditNailnoteRegisteredSalonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The order of the checks decides which id is reported. With both txt_empty and
    // txt_practitioner missing, the break happens at txt_empty, so the message names that one.
    missingId: {
      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_remove_salon;
      TextView btnRemoveSalon = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveSalon == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      // This lookup searches below rootView only. A match that is not an ImageView makes the
      // assignment throw ClassCastException.
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_practitioner;
      LinearLayout layoutPractitioner = ViewBindings.findChildViewById(rootView, id);
      if (layoutPractitioner == null) {
        break missingId;
      }

      id = R.id.layout_salon;
      RelativeLayout layoutSalon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalon == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txt_practitioner;
      TextView txtPractitioner = ViewBindings.findChildViewById(rootView, id);
      if (txtPractitioner == null) {
        break missingId;
      }

      // The root itself is never looked up by id. It is only cast here, and the cast fails unless
      // the layout's top view is a RelativeLayout.
      return new RowEditNailnoteRegisteredSalonBinding((RelativeLayout) rootView, btnRegister,
          btnRemoveSalon, imgArrow, layoutHeader, layoutPractitioner, layoutSalon, txtEmpty,
          txtPractitioner);
    }
    // getResourceName turns the integer id back into its package:type/entry name, so the message
    // is readable text rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
