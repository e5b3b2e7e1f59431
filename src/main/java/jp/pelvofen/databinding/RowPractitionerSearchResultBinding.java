/*
 * Gives typed, final references to the views of the row_practitioner_search_result layout, whose
 * root must be a CardView. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up every required child by id in a fixed order, wraps the two included sub-layouts in
 * their own binding objects, and only then calls the private constructor, so no instance is built
 * with a missing view. The fields are set once and never reassigned, so whoever holds the binding
 * works on the same view objects the layout contains.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.LabelFlexboxView;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.salon.StationView;

public final class RowPractitionerSearchResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same view passed to bind, cast to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LabelFlexboxView flexboxPreferences;

  @NonNull
  public final NBImageDraweeView imgDesign1;

  @NonNull
  public final NBImageDraweeView imgDesign2;

  @NonNull
  public final NBImageDraweeView imgDesign3;

  @NonNull
  public final NBImageDraweeView imgIcon;

  /**
   * Holds a nested binding rather than a view, so the included layout's own children are reached
   * through it; its root is the view found under include_booking_label.
   */
  @NonNull
  public final RowSalonBookingLabelBinding includeBookingLabel;

  @NonNull
  public final RowPractitionerLinkTextBinding includeRowPractitionerLinkTest;

  @NonNull
  public final RelativeLayout layoutDesign;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView txtExperience;

  @NonNull
  public final AppCompatTextView txtPractitionerName;

  @NonNull
  public final AppCompatTextView txtPreferences;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtSpecialty;

  @NonNull
  public final StationView txtStation;

  @NonNull
  public final LinearLayoutCompat viewMainContainer;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores references and does no lookups.
   */
  private RowPractitionerSearchResultBinding(@NonNull CardView rootView,
      @NonNull LabelFlexboxView flexboxPreferences, @NonNull NBImageDraweeView imgDesign1,
      @NonNull NBImageDraweeView imgDesign2, @NonNull NBImageDraweeView imgDesign3,
      @NonNull NBImageDraweeView imgIcon, @NonNull RowSalonBookingLabelBinding includeBookingLabel,
      @NonNull RowPractitionerLinkTextBinding includeRowPractitionerLinkTest,
      @NonNull RelativeLayout layoutDesign, @NonNull RecyclerView recyclerview,
      @NonNull AppCompatTextView txtExperience, @NonNull AppCompatTextView txtPractitionerName,
      @NonNull AppCompatTextView txtPreferences, @NonNull AppCompatTextView txtPrice,
      @NonNull AppCompatTextView txtSpecialty, @NonNull StationView txtStation,
      @NonNull LinearLayoutCompat viewMainContainer) {
    this.rootView = rootView;
    this.flexboxPreferences = flexboxPreferences;
    this.imgDesign1 = imgDesign1;
    this.imgDesign2 = imgDesign2;
    this.imgDesign3 = imgDesign3;
    this.imgIcon = imgIcon;
    this.includeBookingLabel = includeBookingLabel;
    this.includeRowPractitionerLinkTest = includeRowPractitionerLinkTest;
    this.layoutDesign = layoutDesign;
    this.recyclerview = recyclerview;
    this.txtExperience = txtExperience;
    this.txtPractitionerName = txtPractitionerName;
    this.txtPreferences = txtPreferences;
    this.txtPrice = txtPrice;
    this.txtSpecialty = txtSpecialty;
    this.txtStation = txtStation;
    this.viewMainContainer = viewMainContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to generate layout params for the root, so those
   * are assigned only when a caller later adds the root to a parent.
   */
  @NonNull
  public static RowPractitionerSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the next step because with attachToRoot true the inflater returns the parent, and
    // bind must receive the row's own root.
    View root = inflater.inflate(R.layout.row_practitioner_search_result, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout, not only one made by inflate. The lookups
   * search the views below rootView in field order, so the first absent id in that order is the
   * one reported.
   */
  @NonNull
  public static RowPractitionerSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below; reaching the return
    // inside means every lookup succeeded.
    missingId: {
      id = R.id.flexbox_preferences;
      LabelFlexboxView flexboxPreferences = ViewBindings.findChildViewById(rootView, id);
      if (flexboxPreferences == null) {
        break missingId;
      }

      id = R.id.img_design1;
      NBImageDraweeView imgDesign1 = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign1 == null) {
        break missingId;
      }

      id = R.id.img_design2;
      NBImageDraweeView imgDesign2 = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign2 == null) {
        break missingId;
      }

      id = R.id.img_design3;
      NBImageDraweeView imgDesign3 = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign3 == null) {
        break missingId;
      }

      id = R.id.img_icon;
      NBImageDraweeView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.include_booking_label;
      // The include tag's id is looked up as a plain View and then handed to the nested binding. A
      // missing include is reported here under include_booking_label, and a failure inside the
      // nested bind comes from that call before the remaining ids are checked.
      View includeBookingLabel = ViewBindings.findChildViewById(rootView, id);
      if (includeBookingLabel == null) {
        break missingId;
      }
      RowSalonBookingLabelBinding binding_includeBookingLabel = RowSalonBookingLabelBinding.bind(includeBookingLabel);

      id = R.id.include_row_practitioner_link_test;
      View includeRowPractitionerLinkTest = ViewBindings.findChildViewById(rootView, id);
      if (includeRowPractitionerLinkTest == null) {
        break missingId;
      }
      RowPractitionerLinkTextBinding binding_includeRowPractitionerLinkTest = RowPractitionerLinkTextBinding.bind(includeRowPractitionerLinkTest);

      id = R.id.layout_design;
      RelativeLayout layoutDesign = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesign == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt_experience;
      AppCompatTextView txtExperience = ViewBindings.findChildViewById(rootView, id);
      if (txtExperience == null) {
        break missingId;
      }

      id = R.id.txt_practitioner_name;
      AppCompatTextView txtPractitionerName = ViewBindings.findChildViewById(rootView, id);
      if (txtPractitionerName == null) {
        break missingId;
      }

      id = R.id.txt_preferences;
      AppCompatTextView txtPreferences = ViewBindings.findChildViewById(rootView, id);
      if (txtPreferences == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_specialty;
      AppCompatTextView txtSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialty == null) {
        break missingId;
      }

      id = R.id.txt_station;
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      id = R.id.view_main_container;
      LinearLayoutCompat viewMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMainContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; a root of another type fails here
      // with a ClassCastException even though every child was found.
      return new RowPractitionerSearchResultBinding((CardView) rootView, flexboxPreferences,
          imgDesign1, imgDesign2, imgDesign3, imgIcon, binding_includeBookingLabel,
          binding_includeRowPractitionerLinkTest, layoutDesign, recyclerview, txtExperience,
          txtPractitionerName, txtPreferences, txtPrice, txtSpecialty, txtStation,
          viewMainContainer);
    }
    // Example: if img_design2 is absent, id still holds R.id.img_design2 when the block is left,
    // so the message ends with that id's package-qualified id/img_design2 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
