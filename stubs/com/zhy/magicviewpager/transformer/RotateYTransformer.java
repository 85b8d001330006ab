// Stand-in for zhy's MagicViewPager RotateYTransformer: side pages turn about their edge facing
// the centre (a 3D turn round the Y axis) by up to the given number of degrees.
package com.zhy.magicviewpager.transformer;

import android.view.View;

public class RotateYTransformer extends ChainedPageTransformer {

    private final float maxRotate;

    public RotateYTransformer(float maxRotate) {
        super(null);
        this.maxRotate = maxRotate;
    }

    @Override
    protected void apply(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(-position * maxRotate);
    }
}
