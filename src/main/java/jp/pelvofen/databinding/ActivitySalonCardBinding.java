/*
 * Takes the inflated salon card layout and gives typed access to its views, including a nested
 * binding for an included loading layout. Inflating goes through bind, which looks up twelve
 * descendants of the root in a fixed order. One of them, the include, is handed to
 * LayoutLoadingBinding.bind instead of being stored as a View. Any missing ID stops the scan, and
 * a NullPointerException names it; otherwise the root is cast to RelativeLayout and all references
 * are stored in final fields.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class ActivitySalonCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final NBImageDraweeView imgSalon;

  /**
   * Holds a binding, not a View; the included layout's own views are reached through its fields.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutSalonImage;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtSalonName;

  @NonNull
  public final TextView txtSalonNameKana;

  @NonNull
  public final RelativeLayout viewPelvofen;

  /**
   * Every argument was checked for null by bind before this runs, which is why the fields can be
   * annotated NonNull.
   */
  private ActivitySalonCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDownload, @NonNull ImageView imgQrcode,
      @NonNull NBImageDraweeView imgSalon, @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutSalonImage,
      @NonNull LinearLayout layoutTop, @NonNull AppCompatSpinner spinner, @NonNull Toolbar toolBar,
      @NonNull TextView txtSalonName, @NonNull TextView txtSalonNameKana,
      @NonNull RelativeLayout viewPelvofen) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.imgQrcode = imgQrcode;
    this.imgSalon = imgSalon;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutBottom = layoutBottom;
    this.layoutSalonImage = layoutSalonImage;
    this.layoutTop = layoutTop;
    this.spinner = spinner;
    this.toolBar = toolBar;
    this.txtSalonName = txtSalonName;
    this.txtSalonNameKana = txtSalonNameKana;
    this.viewPelvofen = viewPelvofen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalonCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root its layout params from that
    // parent. The addView call then does the attaching, so it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_salon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalonCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order, so with several views absent only the earliest is reported. For
    // example, btn_download is named before view_pelvofen.
    missingId: {
      id = R.id.btn_download;
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.img_qrcode;
      ImageView imgQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrcode == null) {
        break missingId;
      }

      id = R.id.img_salon;
      NBImageDraweeView imgSalon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalon == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      // The include is fetched as a plain View because only its presence is checked at this level.
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Resolution of the included layout's inner views is left to LayoutLoadingBinding.bind.
      // Anything that call throws passes straight out of this method instead of reaching the
      // message below.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_salon_image;
      RelativeLayout layoutSalonImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalonImage == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_salon_name;
      TextView txtSalonName = ViewBindings.findChildViewById(rootView, id);
      if (txtSalonName == null) {
        break missingId;
      }

      id = R.id.txt_salon_name_kana;
      TextView txtSalonNameKana = ViewBindings.findChildViewById(rootView, id);
      if (txtSalonNameKana == null) {
        break missingId;
      }

      id = R.id.view_pelvofen;
      RelativeLayout viewPelvofen = ViewBindings.findChildViewById(rootView, id);
      if (viewPelvofen == null) {
        break missingId;
      }

      // The cast needs the root itself to be a RelativeLayout; findChildViewById searched only
      // below it.
      return new ActivitySalonCardBinding((RelativeLayout) rootView, btnDownload, imgQrcode,
          imgSalon, binding_includeLayoutLoading, layoutBottom, layoutSalonImage, layoutTop, spinner,
          toolBar, txtSalonName, txtSalonNameKana, viewPelvofen);
    }
    // getResourceName turns the numeric ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
