package com.lorrovia.jihustore.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.lorrovia.jihustore.R;

/**
 * Shows a fragment in the activity's content frame (R.id.f_content), the same frame the
 * activity's own tab switches replace.
 */
public class TransferTools {

    /**
     * @param replace       true replaces what the frame holds, false adds the fragment over it
     * @param backStackName when not null the change is put on the back stack under this name
     */
    public static void transferToPage(FragmentActivity activity, Fragment fragment, AnimationType type,
                                      boolean replace, String backStackName) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (type == AnimationType.DEFAULT) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        if (replace) {
            ft.replace(R.id.f_content, fragment);
        } else {
            ft.add(R.id.f_content, fragment);
        }
        if (backStackName != null) {
            ft.addToBackStack(backStackName);
        }
        ft.commit();
    }
}
