// Stand-in for rorbin's badgeview QBadgeView: the view that draws a Badge, a red circle (or pill
// for longer text) with white text, over the top-right corner of the view it is bound to.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mark = new RectF();
    private int number;
    private String text;
    private View target;

    public QBadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        this.text = null;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        this.number = 0;
        invalidate();
        return this;
    }

    @Override
    public String getBadgeText() {
        return text;
    }

    @Override
    public Badge bindTarget(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.target = target;
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return this;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            // Put the target and the badge into one frame that takes the target's place.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            group.addView(frame, index, params);
        }
        return this;
    }

    @Override
    public View getTargetView() {
        return target;
    }

    /** The text the mark shows, or null when it is hidden. */
    private String shownText() {
        if (text != null) {
            return text.isEmpty() ? null : text;
        }
        // A negative number hides the mark in this stub, like 0, and empty text hides it too; the
        // badgeview QBadgeView instead shows a plain red dot for a negative number or empty text.
        if (number <= 0) {
            return null;
        }
        return number > 99 ? "99+" : String.valueOf(number);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String shown = shownText();
        if (shown == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float height = (fm.descent - fm.ascent) * 1.3f;
        float width = Math.max(height, textPaint.measureText(shown) + height / 2);
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        mark.set(right - width, top, right, top + height);
        canvas.drawRoundRect(mark, height / 2, height / 2, backgroundPaint);
        float baseline = mark.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(shown, mark.centerX(), baseline, textPaint);
    }
}
