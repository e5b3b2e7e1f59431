/*
 * Holds direct, typed references to the views of the fragment_talk layout, so callers do not need
 * repeated findViewById calls. Either inflate overload inflates the layout and hands the new view
 * tree to bind. bind looks up each required id under the root, wraps the four included layouts in
 * their own binding classes, and passes everything to the private constructor. The instance keeps
 * no state beyond final references, each set once at construction. If a required view is absent,
 * bind throws instead of returning a partly filled binding, so every public field of an existing
 * instance is non-null.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NBAppBarLayout;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;
import jp.pelvofen.app.view.salon.BookingLabelView;
import jp.pelvofen.app.view.salon.StationView;

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private.
 */
public final class FragmentTalkBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed through getRoot, and bind requires it
   * to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final RelativeLayout btnGallery;

  @NonNull
  public final ImageView btnHidePreview;

  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final NbButton btnReservation;

  @NonNull
  public final NbButton btnSend;

  @NonNull
  public final ImageView btnStamp;

  @NonNull
  public final MyEditTextView editInput;

  @NonNull
  public final NBImageDraweeView imgStampPreview;

  /**
   * This and the next three fields hold bindings for included layouts, not views. Their views are
   * reached through each binding's own fields.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final LayoutProgressBinding includeLayoutProgress;

  @NonNull
  public final RelativeLayout layoutSalon;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final View mutedDivider;

  @NonNull
  public final ProgressBar progressStamps;

  @NonNull
  public final RecyclerView recyclerviewGroup;

  @NonNull
  public final RecyclerView recyclerviewItems;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final BookingLabelView txtBooking;

  @NonNull
  public final TextView txtMuted;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final AppCompatSpinner txtOrder;

  @NonNull
  public final StationView txtStation;

  @NonNull
  public final RelativeLayout viewHeader;

  @NonNull
  public final LinearLayout viewInput;

  @NonNull
  public final RelativeLayout viewPreview;

  @NonNull
  public final RelativeLayout viewStamps;

  /**
   * Only stores its arguments. bind has already checked that no lookup returned null, which is
   * what lets each field be declared NonNull.
   */
  private FragmentTalkBinding(@NonNull RelativeLayout rootView, @NonNull NBAppBarLayout appBar,
      @NonNull RelativeLayout btnGallery, @NonNull ImageView btnHidePreview,
      @NonNull ImageView btnMute, @NonNull NbButton btnReservation, @NonNull NbButton btnSend,
      @NonNull ImageView btnStamp, @NonNull MyEditTextView editInput,
      @NonNull NBImageDraweeView imgStampPreview, @NonNull ButtonRetryBinding includeButtonRetry,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull LayoutProgressBinding includeLayoutProgress, @NonNull RelativeLayout layoutSalon,
      @NonNull RecyclerView mainList, @NonNull View mutedDivider,
      @NonNull ProgressBar progressStamps, @NonNull RecyclerView recyclerviewGroup,
      @NonNull RecyclerView recyclerviewItems, @NonNull MySwipeRefresh swipeRefreshMain,
      @NonNull Toolbar toolBar, @NonNull BookingLabelView txtBooking, @NonNull TextView txtMuted,
      @NonNull TextView txtName, @NonNull AppCompatSpinner txtOrder,
      @NonNull StationView txtStation, @NonNull RelativeLayout viewHeader,
      @NonNull LinearLayout viewInput, @NonNull RelativeLayout viewPreview,
      @NonNull RelativeLayout viewStamps) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnGallery = btnGallery;
    this.btnHidePreview = btnHidePreview;
    this.btnMute = btnMute;
    this.btnReservation = btnReservation;
    this.btnSend = btnSend;
    this.btnStamp = btnStamp;
    this.editInput = editInput;
    this.imgStampPreview = imgStampPreview;
    this.includeButtonRetry = includeButtonRetry;
    this.includeEmptyState = includeEmptyState;
    this.includeLayoutLoading = includeLayoutLoading;
    this.includeLayoutProgress = includeLayoutProgress;
    this.layoutSalon = layoutSalon;
    this.mainList = mainList;
    this.mutedDivider = mutedDivider;
    this.progressStamps = progressStamps;
    this.recyclerviewGroup = recyclerviewGroup;
    this.recyclerviewItems = recyclerviewItems;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
    this.txtBooking = txtBooking;
    this.txtMuted = txtMuted;
    this.txtName = txtName;
    this.txtOrder = txtOrder;
    this.txtStation = txtStation;
    this.viewHeader = viewHeader;
    this.viewInput = viewInput;
    this.viewPreview = viewPreview;
    this.viewStamps = viewStamps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, already typed as RelativeLayout, so callers
    // need no further cast.
    return rootView;
  }

  @NonNull
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // unattached. The caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout parameters for the
    // root. Attachment is always left false here and done by addView below, so the root is added
    // at most once.
    View root = inflater.inflate(R.layout.fragment_talk, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is then called on
    // it. A null parent in that case throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing, the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTalkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. A break out of this labeled block therefore
    // leaves id holding the first required view that was not found. The lookups run in a fixed
    // order and only that first missing id is reported.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. A null result for any entry ends the block at once.
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      RelativeLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btn_hide_preview;
      ImageView btnHidePreview = ViewBindings.findChildViewById(rootView, id);
      if (btnHidePreview == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      ImageView btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_reservation;
      NbButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.btn_send;
      NbButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_stamp;
      ImageView btnStamp = ViewBindings.findChildViewById(rootView, id);
      if (btnStamp == null) {
        break missingId;
      }

      id = R.id.edit_input;
      MyEditTextView editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.img_stamp_preview;
      NBImageDraweeView imgStampPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgStampPreview == null) {
        break missingId;
      }

      id = R.id.include_button_retry;
      // Looked up as a plain View because it only serves as the root handed to
      // ButtonRetryBinding.bind.
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // The nested bind runs immediately and may throw for a missing view inside the included
      // layout, before the remaining ids in this block are checked.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.include_layout_progress;
      View includeLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_includeLayoutProgress = LayoutProgressBinding.bind(includeLayoutProgress);

      id = R.id.layout_salon;
      RelativeLayout layoutSalon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalon == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.muted_divider;
      View mutedDivider = ViewBindings.findChildViewById(rootView, id);
      if (mutedDivider == null) {
        break missingId;
      }

      id = R.id.progress_stamps;
      ProgressBar progressStamps = ViewBindings.findChildViewById(rootView, id);
      if (progressStamps == null) {
        break missingId;
      }

      id = R.id.recyclerview_group;
      RecyclerView recyclerviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewGroup == null) {
        break missingId;
      }

      id = R.id.recyclerview_items;
      RecyclerView recyclerviewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewItems == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_main;
      MySwipeRefresh swipeRefreshMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMain == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_booking;
      BookingLabelView txtBooking = ViewBindings.findChildViewById(rootView, id);
      if (txtBooking == null) {
        break missingId;
      }

      id = R.id.txt_muted;
      TextView txtMuted = ViewBindings.findChildViewById(rootView, id);
      if (txtMuted == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_order;
      AppCompatSpinner txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.txt_station;
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      id = R.id.view_header;
      RelativeLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_input;
      LinearLayout viewInput = ViewBindings.findChildViewById(rootView, id);
      if (viewInput == null) {
        break missingId;
      }

      id = R.id.view_preview;
      RelativeLayout viewPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPreview == null) {
        break missingId;
      }

      id = R.id.view_stamps;
      RelativeLayout viewStamps = ViewBindings.findChildViewById(rootView, id);
      if (viewStamps == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root to be a
      // RelativeLayout; any other root type throws ClassCastException here, after all lookups have
      // run.
      return new FragmentTalkBinding((RelativeLayout) rootView, appBar, btnGallery, btnHidePreview,
          btnMute, btnReservation, btnSend, btnStamp, editInput, imgStampPreview,
          binding_includeButtonRetry, binding_includeEmptyState, binding_includeLayoutLoading,
          binding_includeLayoutProgress, layoutSalon, mainList, mutedDivider, progressStamps,
          recyclerviewGroup, recyclerviewItems, swipeRefreshMain, toolBar, txtBooking, txtMuted,
          txtName, txtOrder, txtStation, viewHeader, viewInput, viewPreview, viewStamps);
    }
    // Example: if btn_mute is absent, id still holds R.id.btn_mute. getResourceName turns it into
    // a full name of the form package:id/btn_mute, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the NonNull contract
    // on bind and on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
