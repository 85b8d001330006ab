// Part of the stand-in for zhy's MagicViewPager page transformers: the shared base that first
// lets an optional wrapped transformer act on the page, then applies its own effect, so effects
// can be combined (e.g. RotateDown over Alpha over ScaleIn).
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ChainedPageTransformer implements ViewPager.PageTransformer {

    private final ViewPager.PageTransformer inner;

    protected ChainedPageTransformer(ViewPager.PageTransformer inner) {
        this.inner = inner;
    }

    @Override
    public final void transformPage(View page, float position) {
        if (inner != null) {
            inner.transformPage(page, position);
        }
        apply(page, Math.max(-1f, Math.min(1f, position)));
    }

    /** position: -1 one page to the left, 0 centred, 1 one page to the right (clamped). */
    protected abstract void apply(View page, float position);
}
