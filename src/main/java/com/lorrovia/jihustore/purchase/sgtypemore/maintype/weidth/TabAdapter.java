/*
 * Contract through which a tab strip gets its tab count and, for each position, the title, icon,
 * badge and background.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype.weidth;

public interface TabAdapter {

    int getCount();

    ITabView.TabTitle getTitle(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabBadge getBadge(int position);

    int getBackground(int position);

}
