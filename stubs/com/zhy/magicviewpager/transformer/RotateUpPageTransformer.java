// Stand-in for zhy's MagicViewPager RotateUpPageTransformer: side pages tilt about their top
// centre, rising outwards.
package com.zhy.magicviewpager.transformer;

import android.view.View;

public class RotateUpPageTransformer extends ChainedPageTransformer {

    private static final float MAX_ROTATE = 15f;

    public RotateUpPageTransformer() {
        super(null);
    }

    @Override
    protected void apply(View page, float position) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(0f);
        page.setRotation(-position * MAX_ROTATE);
    }
}
