/*
 * Declares what a tab view must expose, plus three immutable value classes that describe a tab's
 * title text and colors, its selected and normal icon resources, and its badge number. The values
 * are only held here; what a tab does with them is up to the implementing view.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype.weidth;

import android.view.View;

/**
 * A tab of the VerticalTabLayout, with the descriptions of its title, icon and badge that a
 * TabAdapter hands out.
 */
public interface ITabView {

    /**
     * Returns the view that is placed in the tab column.
     */
    View getTabView();

    /** Title text and its colors when selected and not. */
    class TabTitle {
        private final String content;
        private final int colorSelected;
        private final int colorNormal;

        /**
         * All values are fixed at construction; a changed title or color needs a new TabTitle.
         */
        public TabTitle(String content, int colorSelected, int colorNormal) {
            this.content = content;
            this.colorSelected = colorSelected;
            this.colorNormal = colorNormal;
        }

        public String getContent() {
            return content;
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }
    }

    /** Icon resources when selected and not (0: none). */
    class TabIcon {
        private final int selectedIcon;
        private final int normalIcon;

        /**
         * Fixed at construction, like the other value classes.
         */
        public TabIcon(int selectedIcon, int normalIcon) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public int getNormalIcon() {
            return normalIcon;
        }
    }

    /** Number shown on the badge (0: none). */
    class TabBadge {
        private final int number;

        /**
         * A changed count needs a new TabBadge, since the number cannot be set again.
         */
        public TabBadge(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}
