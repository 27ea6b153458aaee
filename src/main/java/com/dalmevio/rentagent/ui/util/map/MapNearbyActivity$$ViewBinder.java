/*
 * Binds the views of MapNearbyActivity for Butter Knife and wires up its click handlers. bind
 * looks up each required view in source and casts it into the matching target field. For the five
 * category icons, it also attaches a debounced listener that calls the activity's goTo method. The
 * title-bar right button and the back area get listeners only and are not stored. unbind clears
 * the stored view fields again.
 */
package com.dalmevio.rentagent.ui.util.map;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.dalmevio.rentagent.R;

// Generated code from Butter Knife. Do not modify!
public class MapNearbyActivity$$ViewBinder<T extends MapNearbyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent from the inflated layout, so the layout
   * must contain all seven ids. The description string only names the field or method in that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.bus_icon, "field 'mBusIcon' and method 'goToBus'");
    target.mBusIcon = finder.castView(view, R.id.bus_icon, "field 'mBusIcon'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // burst of taps on an icon reaches goToBus as a single call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToBus();
        }
      });
    view = finder.findRequiredView(source, R.id.train_icon, "field 'mTrainIcon' and method 'goToTrain'");
    target.mTrainIcon = finder.castView(view, R.id.train_icon, "field 'mTrainIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToTrain();
        }
      });
    view = finder.findRequiredView(source, R.id.school_icon, "field 'mSchoolIcon' and method 'goToSchool'");
    target.mSchoolIcon = finder.castView(view, R.id.school_icon, "field 'mSchoolIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToSchool();
        }
      });
    view = finder.findRequiredView(source, R.id.shop_icon, "field 'mShopIcon' and method 'goToShop'");
    target.mShopIcon = finder.castView(view, R.id.shop_icon, "field 'mShopIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToShop();
        }
      });
    view = finder.findRequiredView(source, R.id.hospital_icon, "field 'mHospitalIcon' and method 'goToHospital'");
    target.mHospitalIcon = finder.castView(view, R.id.hospital_icon, "field 'mHospitalIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToHospital();
        }
      });
    // tv_right and ll_back are bound for their clicks only, and no field receives these views.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'gotoList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoList();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goBack();
        }
      });
  }

  /**
   * Only the six view fields are nulled, and listeners already set on those views stay attached.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mBusIcon = null;
    target.mTrainIcon = null;
    target.mSchoolIcon = null;
    target.mShopIcon = null;
    target.mHospitalIcon = null;
  }
}
