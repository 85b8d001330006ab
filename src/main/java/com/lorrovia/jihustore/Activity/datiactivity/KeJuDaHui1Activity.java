/*
 * Builds the first quiz screen's body when views are initialised by inflating one layout and
 * adding it to the inherited container fl.
 */
package com.lorrovia.jihustore.Activity.datiactivity;

import android.view.View;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;

public class KeJuDaHui1Activity extends BaseKeJuDaHuiActivity {


    private View rootView;

    @Override
    public void onInitView() {
        rootView = UIUtils.inflate(R.layout.activity_kejudahui_one);
        fl.addView(rootView);
    }
}
