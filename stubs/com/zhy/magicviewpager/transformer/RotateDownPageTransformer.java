// Stand-in for zhy's MagicViewPager RotateDownPageTransformer: side pages tilt about their
// bottom centre, falling outwards; it can wrap another transformer.
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotateDownPageTransformer extends ChainedPageTransformer {

    private static final float MAX_ROTATE = 15f;

    public RotateDownPageTransformer() {
        this(null);
    }

    public RotateDownPageTransformer(ViewPager.PageTransformer inner) {
        super(inner);
    }

    @Override
    protected void apply(View page, float position) {
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight());
        page.setRotation(position * MAX_ROTATE);
    }
}
