/*
 * Binds the activity_home layout. It exposes twenty-five required views beneath a RelativeLayout
 * root: six tappable containers, six matching icons, text labels and two badges, two containers, a
 * shadow, a switch row and a view pager. inflate creates the tree and passes its root to bind,
 * which looks up each view in turn. Finding all of them yields an immutable binding. At the first
 * missing view, bind throws a NullPointerException that names it. After construction nothing is
 * looked up again, so every field keeps pointing at the view found at bind time.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NBViewPager;

/**
 * Every public field is final and set once in the constructor; a layout change that renames, drops
 * or retypes one of these ids breaks bind at run time, not at compile time.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnDesign;

  @NonNull
  public final LinearLayout btnLab;

  @NonNull
  public final RelativeLayout btnMenu;

  @NonNull
  public final RelativeLayout btnNotification;

  @NonNull
  public final LinearLayout btnRanking;

  @NonNull
  public final LinearLayout btnSalon;

  @NonNull
  public final NBImageDraweeView iconDesign;

  @NonNull
  public final NBImageDraweeView iconLab;

  @NonNull
  public final NBImageDraweeView iconMenu;

  @NonNull
  public final NBImageDraweeView iconNotification;

  @NonNull
  public final NBImageDraweeView iconRanking;

  @NonNull
  public final NBImageDraweeView iconSalon;

  @NonNull
  public final TextView txtDesign;

  @NonNull
  public final TextView txtLab;

  @NonNull
  public final TextView txtMenu;

  /**
   * Unlike txtNotificationBadge, this badge is typed as View, so it can be any view class but
   * offers no TextView methods without a cast.
   */
  @NonNull
  public final View txtMenuBadge;

  @NonNull
  public final TextView txtNotification;

  /**
   * Typed as TextView, so the layout must keep a TextView or subclass under this id or the lookup
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TextView txtNotificationBadge;

  @NonNull
  public final TextView txtRanking;

  @NonNull
  public final TextView txtSalon;

  @NonNull
  public final LinearLayout viewContainerMenu;

  @NonNull
  public final LinearLayout viewContainerNotification;

  @NonNull
  public final View viewShadow;

  @NonNull
  public final LinearLayout viewSwitch;

  @NonNull
  public final NBViewPager viewpagerHome;

  /**
   * The argument order matches the field order and the order of the lookups in bind; swapping two
   * arguments of the same type, such as two LinearLayouts, would still compile but bind the wrong
   * views.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnDesign,
      @NonNull LinearLayout btnLab, @NonNull RelativeLayout btnMenu,
      @NonNull RelativeLayout btnNotification, @NonNull LinearLayout btnRanking,
      @NonNull LinearLayout btnSalon, @NonNull NBImageDraweeView iconDesign,
      @NonNull NBImageDraweeView iconLab, @NonNull NBImageDraweeView iconMenu,
      @NonNull NBImageDraweeView iconNotification, @NonNull NBImageDraweeView iconRanking,
      @NonNull NBImageDraweeView iconSalon, @NonNull TextView txtDesign, @NonNull TextView txtLab,
      @NonNull TextView txtMenu, @NonNull View txtMenuBadge, @NonNull TextView txtNotification,
      @NonNull TextView txtNotificationBadge, @NonNull TextView txtRanking,
      @NonNull TextView txtSalon, @NonNull LinearLayout viewContainerMenu,
      @NonNull LinearLayout viewContainerNotification, @NonNull View viewShadow,
      @NonNull LinearLayout viewSwitch, @NonNull NBViewPager viewpagerHome) {
    this.rootView = rootView;
    this.btnDesign = btnDesign;
    this.btnLab = btnLab;
    this.btnMenu = btnMenu;
    this.btnNotification = btnNotification;
    this.btnRanking = btnRanking;
    this.btnSalon = btnSalon;
    this.iconDesign = iconDesign;
    this.iconLab = iconLab;
    this.iconMenu = iconMenu;
    this.iconNotification = iconNotification;
    this.iconRanking = iconRanking;
    this.iconSalon = iconSalon;
    this.txtDesign = txtDesign;
    this.txtLab = txtLab;
    this.txtMenu = txtMenu;
    this.txtMenuBadge = txtMenuBadge;
    this.txtNotification = txtNotification;
    this.txtNotificationBadge = txtNotificationBadge;
    this.txtRanking = txtRanking;
    this.txtSalon = txtSalon;
    this.viewContainerMenu = viewContainerMenu;
    this.viewContainerNotification = viewContainerNotification;
    this.viewShadow = viewShadow;
    this.viewSwitch = viewSwitch;
    this.viewpagerHome = viewpagerHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes a null parent and false, so that path always returns a
    // detached root; with attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // The lookups fill id one after another, so the error path always reports the first missing
    // view in this sequence; if btn_menu and viewpager_home were both absent, only btn_menu would
    // be named.
    missingId: {
      id = R.id.btn_design;
      // The search covers views beneath the root, not the root itself, so none of these ids may
      // sit on the root view.
      LinearLayout btnDesign = ViewBindings.findChildViewById(rootView, id);
      if (btnDesign == null) {
        break missingId;
      }

      id = R.id.btn_lab;
      LinearLayout btnLab = ViewBindings.findChildViewById(rootView, id);
      if (btnLab == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      // btnMenu and btnNotification are RelativeLayouts while the other four buttons are
      // LinearLayouts; each declared type must match the layout or the assignment throws
      // ClassCastException.
      RelativeLayout btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_notification;
      RelativeLayout btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btn_ranking;
      LinearLayout btnRanking = ViewBindings.findChildViewById(rootView, id);
      if (btnRanking == null) {
        break missingId;
      }

      id = R.id.btn_salon;
      LinearLayout btnSalon = ViewBindings.findChildViewById(rootView, id);
      if (btnSalon == null) {
        break missingId;
      }

      id = R.id.icon_design;
      // The six icons are all NBImageDraweeView, so the layout must use that class or a subclass
      // under each of these ids.
      NBImageDraweeView iconDesign = ViewBindings.findChildViewById(rootView, id);
      if (iconDesign == null) {
        break missingId;
      }

      id = R.id.icon_lab;
      NBImageDraweeView iconLab = ViewBindings.findChildViewById(rootView, id);
      if (iconLab == null) {
        break missingId;
      }

      id = R.id.icon_menu;
      NBImageDraweeView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.icon_notification;
      NBImageDraweeView iconNotification = ViewBindings.findChildViewById(rootView, id);
      if (iconNotification == null) {
        break missingId;
      }

      id = R.id.icon_ranking;
      NBImageDraweeView iconRanking = ViewBindings.findChildViewById(rootView, id);
      if (iconRanking == null) {
        break missingId;
      }

      id = R.id.icon_salon;
      NBImageDraweeView iconSalon = ViewBindings.findChildViewById(rootView, id);
      if (iconSalon == null) {
        break missingId;
      }

      id = R.id.txt_design;
      // The label lookups follow the same pattern: each is required, and each null result jumps to
      // the error path with id set to the label that was not found.
      TextView txtDesign = ViewBindings.findChildViewById(rootView, id);
      if (txtDesign == null) {
        break missingId;
      }

      id = R.id.txt_lab;
      TextView txtLab = ViewBindings.findChildViewById(rootView, id);
      if (txtLab == null) {
        break missingId;
      }

      id = R.id.txt_menu;
      TextView txtMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtMenu == null) {
        break missingId;
      }

      id = R.id.txt_menu_badge;
      // The local type is View, matching the field, so this lookup only checks that some view
      // carries the id.
      View txtMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuBadge == null) {
        break missingId;
      }

      id = R.id.txt_notification;
      TextView txtNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtNotification == null) {
        break missingId;
      }

      id = R.id.txt_notification_badge;
      TextView txtNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationBadge == null) {
        break missingId;
      }

      id = R.id.txt_ranking;
      TextView txtRanking = ViewBindings.findChildViewById(rootView, id);
      if (txtRanking == null) {
        break missingId;
      }

      id = R.id.txt_salon;
      TextView txtSalon = ViewBindings.findChildViewById(rootView, id);
      if (txtSalon == null) {
        break missingId;
      }

      id = R.id.view_container_menu;
      // The two containers are looked up separately from btnMenu and btnNotification, so each
      // needs its own id in the layout.
      LinearLayout viewContainerMenu = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerMenu == null) {
        break missingId;
      }

      id = R.id.view_container_notification;
      LinearLayout viewContainerNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewContainerNotification == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      // The shadow is kept as plain View, so any view class is accepted here.
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      id = R.id.view_switch;
      LinearLayout viewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitch == null) {
        break missingId;
      }

      id = R.id.viewpager_home;
      // This is the last lookup; reaching the constructor below means all twenty-five ids were
      // found with the declared types.
      NBViewPager viewpagerHome = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerHome == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout comes only after every child lookup, so a root of
      // the wrong class is reported as ClassCastException rather than as a missing view.
      return new ActivityHomeBinding((RelativeLayout) rootView, btnDesign, btnLab, btnMenu,
          btnNotification, btnRanking, btnSalon, iconDesign, iconLab, iconMenu, iconNotification,
          iconRanking, iconSalon, txtDesign, txtLab, txtMenu, txtMenuBadge, txtNotification,
          txtNotificationBadge, txtRanking, txtSalon, viewContainerMenu, viewContainerNotification,
          viewShadow, viewSwitch, viewpagerHome);
    }
    // getResourceName turns the id left by the failing lookup into a name such as
    // jp.pelvofen:id/btn_lab, so the message identifies the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
