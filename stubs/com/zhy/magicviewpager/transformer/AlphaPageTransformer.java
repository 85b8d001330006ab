// Stand-in for zhy's MagicViewPager AlphaPageTransformer: pages fade to half opacity as they
// move away from the centre; it can wrap another transformer.
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaPageTransformer extends ChainedPageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    public AlphaPageTransformer() {
        this(null);
    }

    public AlphaPageTransformer(ViewPager.PageTransformer inner) {
        super(inner);
    }

    @Override
    protected void apply(View page, float position) {
        page.setAlpha(MIN_ALPHA + (1f - MIN_ALPHA) * (1f - Math.abs(position)));
    }
}
