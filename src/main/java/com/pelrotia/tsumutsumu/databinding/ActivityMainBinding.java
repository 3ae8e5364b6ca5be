/*
 * Holds the main activity layout's views in final fields: the root, the ad frame, the fragment
 * container and two images. getRoot returns the stored root.
 */
package com.pelrotia.tsumutsumu.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.fragment.app.FragmentContainerView;

/**
 * View binding of activity_main: its root and the views the dialog looks up, in id order.
 */
public final class ActivityMainBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final FrameLayout ad;
  public final FragmentContainerView fragmentContainerView;
  public final ImageView imageView;
  public final ImageView imageView2;

  /**
   * Stores the given views as they are, with no lookups or checks, so each must come from the same
   * inflated layout.
   */
  public ActivityMainBinding(ConstraintLayout root,
      FrameLayout ad,
      FragmentContainerView fragmentContainerView,
      ImageView imageView,
      ImageView imageView2) {
    this.root = root;
    this.ad = ad;
    this.fragmentContainerView = fragmentContainerView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
