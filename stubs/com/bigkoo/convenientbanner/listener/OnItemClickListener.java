// Stand-in for bigkoo ConvenientBanner's OnItemClickListener: told the item position of a tapped
// banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
