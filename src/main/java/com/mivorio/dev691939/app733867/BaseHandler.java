package com.mivorio.dev691939.app733867;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part that can add its views to a screen's pane.
 */
public abstract class BaseHandler {
    protected abstract boolean isEnabled();

    public abstract boolean addToPane(Activity activity, ViewGroup pane, int position);

    protected abstract boolean setUpView(Activity activity, View root);

    protected abstract int getCount();
}
