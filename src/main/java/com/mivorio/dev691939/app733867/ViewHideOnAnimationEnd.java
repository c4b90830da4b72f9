/*
 * An animation listener that sets a view to GONE when the animation ends. It holds the view
 * through a weak reference, and start and repeat do nothing.
 */
package com.mivorio.dev691939.app733867;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewHideOnAnimationEnd implements Animation.AnimationListener {
  final WeakReference<View> viewRef;
  final int visibility;

  public ViewHideOnAnimationEnd(View view) {
    this.viewRef = new WeakReference<View>(view);
    // Fixed at GONE; no constructor takes another visibility.
    this.visibility = View.GONE;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    final View targetView = viewRef.get();
    // The view may have been collected before the animation ended; then nothing happens.
    if (targetView != null) {
      targetView.setVisibility(visibility);
    }
  }
}
