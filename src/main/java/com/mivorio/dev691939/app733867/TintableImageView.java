/*
 * An ImageView that tints its image with a color state list taken from an XML attribute. The color
 * for the current drawable state goes on as a color filter with SRC_IN. It is applied again
 * whenever the drawable state changes, if the list is stateful.
 */
package com.mivorio.dev691939.app733867;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
  private ColorStateList tintList;
  /**
   * SRC_IN keeps the image's alpha and replaces its colors with the tint.
   */
  private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

  public TintableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadTintAttributes(context, attrs, 0);
  }

  public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadTintAttributes(context, attrs, defStyle);
  }

  private void applyTint() {
    if (tintList != null) {
      // When no state matches, the default color 0 is used. Under SRC_IN that makes the image
      // fully transparent.
      setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
    }
  }

  private void loadTintAttributes(Context context, AttributeSet attrs, int defStyle) {
    try {
      if (context != null) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);

        // A resource id goes through AppCompatResources to resolve the list. Otherwise the
        // attribute is read directly, and a missing attribute leaves tintList null, so no tint is
        // applied.
        int colorListResourceId = a.getResourceId(R.styleable.TintableImageView_tintColorList, 0);
        if (colorListResourceId != 0) {
          tintList = AppCompatResources.getColorStateList(context, colorListResourceId);
        } else {
          tintList = a.getColorStateList(R.styleable.TintableImageView_tintColorList);
        }

        a.recycle();

        // Applied right away because the state callback can run during the super constructor,
        // before tintList is set.
        applyTint();
      }
    } catch (Resources.NotFoundException r) {
      // Fail silently
    }
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();

    // A list that is not stateful gives the same color in every state, so it is not applied again.
    if (tintList != null && tintList.isStateful()) {
      applyTint();
    }
  }
}
