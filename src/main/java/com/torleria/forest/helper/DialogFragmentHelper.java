/*
 * Lets callers pass the dialog before its tag and forwards everything else unchanged to
 * DialogFragmentUtils.showDialog, which applies args, cancelability and the show.
 */
package com.torleria.forest.helper;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Same as DialogFragmentUtils.showDialog with the dialog before its tag.
 */
public class DialogFragmentHelper {

    public static void showDialog(FragmentActivity activity, @Nullable Bundle args,
                                  DialogFragment dialogFragment, String tag, boolean cancelable) {
        DialogFragmentUtils.showDialog(activity, args, tag, dialogFragment, cancelable);
    }
}
