/*
 * Contract for supplying an array of class names from a given context.
 */
package com.mivorio.dev691939.app733867;

import android.content.Context;

public interface ClassNamesProvider {
    public String[] getClassNamesArray(Context context);
}
