// Stand-in for rorbin's badgeview Badge (q.rorbin.badgeview.Badge): a count or short text shown
// in a small red mark at the top-right corner of a target view. The project's code only names
// this type (TypeTabView.getBadgeView); the members are the few a tab view needs to show a count.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** Shows the number (over 99 as "99+"); 0 hides the mark. */
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    /** Shows the text instead of a number; null or empty hides the mark. */
    Badge setBadgeText(String text);

    String getBadgeText();

    /** Puts the mark on the target view's top-right corner. */
    Badge bindTarget(View target);

    View getTargetView();
}
