/*
 * Binds the fragment_setup layout to typed fields, so callers reach its views without repeated id
 * lookups. Callers get an instance from one of the inflate methods, which inflate the layout and
 * pass the root to bind, or they call bind directly on a root that is already inflated. bind looks
 * up each id under the root and throws at the first missing TextView, ImageView or ProgressBar.
 * Guideline lookups may come back null and are stored as they are. The constructor only stores
 * what bind found, and getRoot returns the root as the ConstraintLayout that holds those views.
 */
package com.braveria.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braveria.player.R;

/**
 * All references are final, so one binding describes one inflated view tree for its whole
 * lifetime; a new tree needs a new bind call.
 */
public final class FragmentSetupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given root to ConstraintLayout, so a
   * layout whose top view has another type fails at that cast with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomInfoTv;

  @Nullable
  public final Guideline connectImageBottomGuideline;

  @Nullable
  public final Guideline connectStartGuideline;

  @Nullable
  public final Guideline connectedImageBottomGuideline;

  @NonNull
  public final TextView connectionErrorTv;

  @NonNull
  public final ImageView connectionInfoIv;

  @Nullable
  public final Guideline guidelineLeft;

  @Nullable
  public final Guideline guidelineRight;

  @Nullable
  public final Guideline horizontalGuideline;

  @Nullable
  public final Guideline horizontalGuidelineBottom;

  @Nullable
  public final Guideline horizontalGuidelineTop;

  @Nullable
  public final Guideline imageNetworkVersionBottomGuid;

  @NonNull
  public final TextView ipInfoTv;

  @NonNull
  public final TextView ipLabelTv;

  @Nullable
  public final Guideline ipMacTopGuidelineLand;

  @Nullable
  public final Guideline ipNetworkStartGuid;

  @Nullable
  public final Guideline leftMidGuideline;

  @Nullable
  public final Guideline logoBottomHorizontalLandGuideline;

  @Nullable
  public final Guideline logoEndGuidLand;

  @NonNull
  public final ImageView logoIv;

  @Nullable
  public final Guideline logoStartGuidLand;

  @NonNull
  public final TextView macInfoTv;

  @NonNull
  public final TextView macLabelTv;

  @Nullable
  public final Guideline networkAndVersionTopGuid;

  @NonNull
  public final TextView networkInfoTv;

  @NonNull
  public final TextView networkLabelTv;

  @NonNull
  public final ProgressBar progressBar;

  @Nullable
  public final Guideline qrBottomGuideline;

  @Nullable
  public final Guideline qrBottomGuidelineLand;

  @NonNull
  public final ImageView qrCodeIv;

  @Nullable
  public final Guideline qrLeftGuideline;

  @Nullable
  public final Guideline qrLeftGuidelineLand;

  @Nullable
  public final Guideline qrRightGuideline;

  @Nullable
  public final Guideline qrRightGuidelineLand;

  @Nullable
  public final Guideline qrTopGuideline;

  @Nullable
  public final Guideline qrTopGuidelineLand;

  @Nullable
  public final Guideline rightMidGuideline;

  @NonNull
  public final TextView screenTagInfoTv;

  @NonNull
  public final TextView screenTagInfoTvLeftTop;

  @NonNull
  public final TextView screenTagLabelTv;

  @Nullable
  public final Guideline tagBottomGuidelineLand;

  @Nullable
  public final Guideline tagTopGuidelineLand;

  @Nullable
  public final Guideline topHorizontalLandGuideline;

  @NonNull
  public final TextView versionInfoTv;

  @NonNull
  public final TextView versionLabelTv;

  @Nullable
  public final Guideline verticalMidGuideline;

  /**
   * Private so every instance comes from bind, which has already checked the non-null views.
   * Arguments follow the field order, so a new view must go into the fields, this list, the
   * assignments and the call in bind, at the same position in each.
   */
  private FragmentSetupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomInfoTv,
      @Nullable Guideline connectImageBottomGuideline, @Nullable Guideline connectStartGuideline,
      @Nullable Guideline connectedImageBottomGuideline, @NonNull TextView connectionErrorTv,
      @NonNull ImageView connectionInfoIv, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineRight, @Nullable Guideline horizontalGuideline,
      @Nullable Guideline horizontalGuidelineBottom, @Nullable Guideline horizontalGuidelineTop,
      @Nullable Guideline imageNetworkVersionBottomGuid, @NonNull TextView ipInfoTv,
      @NonNull TextView ipLabelTv, @Nullable Guideline ipMacTopGuidelineLand,
      @Nullable Guideline ipNetworkStartGuid, @Nullable Guideline leftMidGuideline,
      @Nullable Guideline logoBottomHorizontalLandGuideline, @Nullable Guideline logoEndGuidLand,
      @NonNull ImageView logoIv, @Nullable Guideline logoStartGuidLand, @NonNull TextView macInfoTv,
      @NonNull TextView macLabelTv, @Nullable Guideline networkAndVersionTopGuid,
      @NonNull TextView networkInfoTv, @NonNull TextView networkLabelTv,
      @NonNull ProgressBar progressBar, @Nullable Guideline qrBottomGuideline,
      @Nullable Guideline qrBottomGuidelineLand, @NonNull ImageView qrCodeIv,
      @Nullable Guideline qrLeftGuideline, @Nullable Guideline qrLeftGuidelineLand,
      @Nullable Guideline qrRightGuideline, @Nullable Guideline qrRightGuidelineLand,
      @Nullable Guideline qrTopGuideline, @Nullable Guideline qrTopGuidelineLand,
      @Nullable Guideline rightMidGuideline, @NonNull TextView screenTagInfoTv,
      @NonNull TextView screenTagInfoTvLeftTop, @NonNull TextView screenTagLabelTv,
      @Nullable Guideline tagBottomGuidelineLand, @Nullable Guideline tagTopGuidelineLand,
      @Nullable Guideline topHorizontalLandGuideline, @NonNull TextView versionInfoTv,
      @NonNull TextView versionLabelTv, @Nullable Guideline verticalMidGuideline) {
    // These are plain assignments with no checks; the non-null guarantees come from bind having
    // run first.
    this.rootView = rootView;
    this.bottomInfoTv = bottomInfoTv;
    this.connectImageBottomGuideline = connectImageBottomGuideline;
    this.connectStartGuideline = connectStartGuideline;
    this.connectedImageBottomGuideline = connectedImageBottomGuideline;
    this.connectionErrorTv = connectionErrorTv;
    this.connectionInfoIv = connectionInfoIv;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.horizontalGuideline = horizontalGuideline;
    this.horizontalGuidelineBottom = horizontalGuidelineBottom;
    this.horizontalGuidelineTop = horizontalGuidelineTop;
    this.imageNetworkVersionBottomGuid = imageNetworkVersionBottomGuid;
    this.ipInfoTv = ipInfoTv;
    this.ipLabelTv = ipLabelTv;
    this.ipMacTopGuidelineLand = ipMacTopGuidelineLand;
    this.ipNetworkStartGuid = ipNetworkStartGuid;
    this.leftMidGuideline = leftMidGuideline;
    this.logoBottomHorizontalLandGuideline = logoBottomHorizontalLandGuideline;
    this.logoEndGuidLand = logoEndGuidLand;
    this.logoIv = logoIv;
    this.logoStartGuidLand = logoStartGuidLand;
    this.macInfoTv = macInfoTv;
    this.macLabelTv = macLabelTv;
    this.networkAndVersionTopGuid = networkAndVersionTopGuid;
    this.networkInfoTv = networkInfoTv;
    this.networkLabelTv = networkLabelTv;
    this.progressBar = progressBar;
    this.qrBottomGuideline = qrBottomGuideline;
    this.qrBottomGuidelineLand = qrBottomGuidelineLand;
    this.qrCodeIv = qrCodeIv;
    this.qrLeftGuideline = qrLeftGuideline;
    this.qrLeftGuidelineLand = qrLeftGuidelineLand;
    this.qrRightGuideline = qrRightGuideline;
    this.qrRightGuidelineLand = qrRightGuidelineLand;
    this.qrTopGuideline = qrTopGuideline;
    this.qrTopGuidelineLand = qrTopGuidelineLand;
    this.rightMidGuideline = rightMidGuideline;
    this.screenTagInfoTv = screenTagInfoTv;
    this.screenTagInfoTvLeftTop = screenTagInfoTvLeftTop;
    this.screenTagLabelTv = screenTagLabelTv;
    this.tagBottomGuidelineLand = tagBottomGuidelineLand;
    this.tagTopGuidelineLand = tagTopGuidelineLand;
    this.topHorizontalLandGuideline = topHorizontalLandGuideline;
    this.versionInfoTv = versionInfoTv;
    this.versionLabelTv = versionLabelTv;
    this.verticalMidGuideline = verticalMidGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, so a fragment can hand it back as its view and the
    // fields point into that tree.
    return rootView;
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated without one, so the inflater builds no
    // LayoutParams from the root's layout_ attributes until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to the
    // parent without adding the view. Attaching, when asked, is done below by addView, so root is
    // always the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_setup, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSetupBinding bind(@NonNull View rootView) {
    // Guidelines may be absent and are not checked; only missing required views break out.
    int id;
    // The labeled block lets every failed lookup jump with break to the shared error code after
    // it. The only way to leave the block without break is the return at its end, so the code
    // after the block runs only for a missing required view.
    missingId: {
      // id is set before each required lookup and never by a Guideline lookup, so after a break it
      // still holds the id of the view that was not found.
      id = R.id.bottomInfoTv;
      TextView bottomInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoTv == null) {
        break missingId;
      }

      Guideline connectImageBottomGuideline = ViewBindings.findChildViewById(rootView,
          R.id.connect_image_bottom_guideline);

      Guideline connectStartGuideline = ViewBindings.findChildViewById(rootView,
          R.id.connect_start_guideline);

      Guideline connectedImageBottomGuideline = ViewBindings.findChildViewById(rootView,
          R.id.connected_image_bottom_guideline);

      id = R.id.connectionErrorTv;
      TextView connectionErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorTv == null) {
        break missingId;
      }

      id = R.id.connectionInfoIv;
      ImageView connectionInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoIv == null) {
        break missingId;
      }

      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, R.id.guidelineLeft);

      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, R.id.guidelineRight);

      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView,
          R.id.horizontalGuideline);

      Guideline horizontalGuidelineBottom = ViewBindings.findChildViewById(rootView,
          R.id.horizontalGuidelineBottom);

      Guideline horizontalGuidelineTop = ViewBindings.findChildViewById(rootView,
          R.id.horizontalGuidelineTop);

      Guideline imageNetworkVersionBottomGuid = ViewBindings.findChildViewById(rootView,
          R.id.image_network_version_bottom_guid);

      // Lookups run in field order, so when several views are missing only the first one reached
      // is reported; with both ipInfoTv and logoIv missing, the message names ipInfoTv.
      id = R.id.ipInfoTv;
      TextView ipInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (ipInfoTv == null) {
        break missingId;
      }

      id = R.id.ipLabelTv;
      TextView ipLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (ipLabelTv == null) {
        break missingId;
      }

      Guideline ipMacTopGuidelineLand = ViewBindings.findChildViewById(rootView,
          R.id.ip_mac_top_guideline_land);

      Guideline ipNetworkStartGuid = ViewBindings.findChildViewById(rootView,
          R.id.ip_network_start_guid);

      Guideline leftMidGuideline = ViewBindings.findChildViewById(rootView,
          R.id.leftMidGuideline);

      Guideline logoBottomHorizontalLandGuideline = ViewBindings.findChildViewById(rootView,
          R.id.logo_bottom_horizontal_land_guideline);

      Guideline logoEndGuidLand = ViewBindings.findChildViewById(rootView,
          R.id.logo_end_guid_land);

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      Guideline logoStartGuidLand = ViewBindings.findChildViewById(rootView,
          R.id.logo_start_guid_land);

      id = R.id.macInfoTv;
      TextView macInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (macInfoTv == null) {
        break missingId;
      }

      // If this lookup fails, id still holds R.id.macLabelTv from this line, the break skips all
      // remaining lookups, and the message ends with the resource name of macLabelTv.
      id = R.id.macLabelTv;
      TextView macLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (macLabelTv == null) {
        break missingId;
      }

      Guideline networkAndVersionTopGuid = ViewBindings.findChildViewById(rootView,
          R.id.network_and_version_top_guid);

      id = R.id.networkInfoTv;
      TextView networkInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoTv == null) {
        break missingId;
      }

      id = R.id.networkLabelTv;
      TextView networkLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (networkLabelTv == null) {
        break missingId;
      }

      // The ProgressBar is checked the same way as the text and image views, so a layout without
      // it cannot be bound.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      Guideline qrBottomGuideline = ViewBindings.findChildViewById(rootView,
          R.id.qrBottomGuideline);

      Guideline qrBottomGuidelineLand = ViewBindings.findChildViewById(rootView,
          R.id.qrBottomGuidelineLand);

      id = R.id.qrCodeIv;
      ImageView qrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIv == null) {
        break missingId;
      }

      Guideline qrLeftGuideline = ViewBindings.findChildViewById(rootView, R.id.qrLeftGuideline);

      Guideline qrLeftGuidelineLand = ViewBindings.findChildViewById(rootView,
          R.id.qrLeftGuidelineLand);

      Guideline qrRightGuideline = ViewBindings.findChildViewById(rootView,
          R.id.qrRightGuideline);

      Guideline qrRightGuidelineLand = ViewBindings.findChildViewById(rootView,
          R.id.qrRightGuidelineLand);

      Guideline qrTopGuideline = ViewBindings.findChildViewById(rootView, R.id.qrTopGuideline);

      Guideline qrTopGuidelineLand = ViewBindings.findChildViewById(rootView,
          R.id.qrTopGuidelineLand);

      Guideline rightMidGuideline = ViewBindings.findChildViewById(rootView,
          R.id.rightMidGuideline);

      id = R.id.screenTagInfoTv;
      TextView screenTagInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (screenTagInfoTv == null) {
        break missingId;
      }

      // screenTagInfoTvLeftTop is a required id separate from screenTagInfoTv, so both must be
      // present in the layout for bind to succeed.
      id = R.id.screenTagInfoTvLeftTop;
      TextView screenTagInfoTvLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (screenTagInfoTvLeftTop == null) {
        break missingId;
      }

      id = R.id.screenTagLabelTv;
      TextView screenTagLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (screenTagLabelTv == null) {
        break missingId;
      }

      Guideline tagBottomGuidelineLand = ViewBindings.findChildViewById(rootView,
          R.id.tagBottomGuidelineLand);

      Guideline tagTopGuidelineLand = ViewBindings.findChildViewById(rootView,
          R.id.tagTopGuidelineLand);

      Guideline topHorizontalLandGuideline = ViewBindings.findChildViewById(rootView,
          R.id.top_horizontal_land_guideline);

      id = R.id.versionInfoTv;
      TextView versionInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (versionInfoTv == null) {
        break missingId;
      }

      id = R.id.versionLabelTv;
      TextView versionLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (versionLabelTv == null) {
        break missingId;
      }

      // The last lookup is a Guideline, so once versionLabelTv is found, no lookup can fail before
      // construction.
      Guideline verticalMidGuideline = ViewBindings.findChildViewById(rootView,
          R.id.verticalMidGuideline);

      // Reached only when every required view was found. The cast of rootView to ConstraintLayout
      // happens here, after all lookups, so a missing view is reported before a wrong root type
      // would be.
      return new FragmentSetupBinding((ConstraintLayout) rootView, bottomInfoTv,
          connectImageBottomGuideline, connectStartGuideline, connectedImageBottomGuideline,
          connectionErrorTv, connectionInfoIv, guidelineLeft, guidelineRight, horizontalGuideline,
          horizontalGuidelineBottom, horizontalGuidelineTop, imageNetworkVersionBottomGuid,
          ipInfoTv, ipLabelTv, ipMacTopGuidelineLand, ipNetworkStartGuid, leftMidGuideline,
          logoBottomHorizontalLandGuideline, logoEndGuidLand, logoIv, logoStartGuidLand, macInfoTv,
          macLabelTv, networkAndVersionTopGuid, networkInfoTv, networkLabelTv, progressBar,
          qrBottomGuideline, qrBottomGuidelineLand, qrCodeIv, qrLeftGuideline, qrLeftGuidelineLand,
          qrRightGuideline, qrRightGuidelineLand, qrTopGuideline, qrTopGuidelineLand,
          rightMidGuideline, screenTagInfoTv, screenTagInfoTvLeftTop, screenTagLabelTv,
          tagBottomGuidelineLand, tagTopGuidelineLand, topHorizontalLandGuideline, versionInfoTv,
          versionLabelTv, verticalMidGuideline);
    }
    // getResourceName turns the numeric id into its package:type/entry name to make the message
    // readable; it throws Resources.NotFoundException instead if the root's resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException naming the missing view is thrown instead of returning a binding with
    // a null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
