/*
 * Reuses the whole quote host and overrides only the title resource that BaoJiaActivity reads
 * during onCreate.
 */
package com.lorrovia.jihustore.Activity.bendifuwu;

import com.lorrovia.jihustore.Activity.bendifuwu.baojia.BaoJiaActivity;
import com.lorrovia.jihustore.R;

/**
 * The local-service module (本地服务): the services of BaoJiaFragment under its own title.
 */
public class BenDiFuWuActivity extends BaoJiaActivity {

    @Override
    protected int getTitleRes() {
        return R.string.start_bendifuwu_title;
    }
}
