// Stand-in for zhy's MagicViewPager ScaleInTransformer: the centred page is full size and its
// neighbours shrink towards the side facing it.
package com.zhy.magicviewpager.transformer;

import android.view.View;

public class ScaleInTransformer extends ChainedPageTransformer {

    private static final float MIN_SCALE = 0.85f;

    public ScaleInTransformer() {
        super(null);
    }

    @Override
    protected void apply(View page, float position) {
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - Math.abs(position));
        page.setPivotX(page.getWidth() * (1f - position) / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
