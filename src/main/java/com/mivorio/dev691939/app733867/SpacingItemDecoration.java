/*
 * Adds 2 dp on every side of each RecyclerView item and pads the list by the same amount.
 * Neighbouring items end up 4 dp apart, and edge items sit 4 dp from the list's border, so all
 * gaps match.
 */
package com.mivorio.dev691939.app733867;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing;

  public SpacingItemDecoration(Context context) {
    spacing = DimensionUtils.dpToPx(context, 2.0F);
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Padding is set only when the left padding differs, so later calls skip it. Turning off
    // clipping lets items scroll into the padding.
    if (parent.getPaddingLeft() != spacing) {
      parent.setPadding(spacing, spacing, spacing, spacing);
      parent.setClipToPadding(false);
    }

    outRect.top = spacing;
    outRect.bottom = spacing;
    outRect.left = spacing;
    outRect.right = spacing;
  }
}
