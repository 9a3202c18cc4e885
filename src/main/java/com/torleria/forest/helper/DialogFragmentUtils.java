/*
 * Configures a DialogFragment and shows it through the activity's support FragmentManager.
 * Arguments are applied only when non-null, so passing null leaves whatever arguments the fragment
 * already holds.
 */
package com.torleria.forest.helper;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows a DialogFragment on an activity.
 */
public class DialogFragmentUtils {

    /**
     * Sets args (when given) and whether the dialog is cancelable, then shows it under tag.
     */
    public static void showDialog(FragmentActivity activity, @Nullable Bundle args, String tag,
                                  DialogFragment dialogFragment, boolean cancelable) {
        if (args != null) dialogFragment.setArguments(args);
        dialogFragment.setCancelable(cancelable);
        // show commits a fragment transaction on the activity's manager, so it throws
        // IllegalStateException if called after the activity has saved its state.
        dialogFragment.show(activity.getSupportFragmentManager(), tag);
    }
}
