// Stand-in for bigkoo ConvenientBanner's CBViewHolderCreator: makes a new Holder for each banner
// page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
