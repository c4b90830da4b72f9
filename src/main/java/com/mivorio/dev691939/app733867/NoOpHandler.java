/*
 * A BaseHandler that performs no work: it reports itself disabled, returns false instead of adding
 * to a pane or setting up a view, and has zero items.
 */
package com.mivorio.dev691939.app733867;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHandler extends BaseHandler {
  @Override
  protected final boolean isEnabled() {
    return false;
  }

  @Override
  public final boolean addToPane(Activity activity, ViewGroup pane, int position) {
    return false;
  }

  @Override
  protected final boolean setUpView(Activity activity, View root) {
    return false;
  }

  @Override
  protected final int getCount() {
    return 0;
  }
}
