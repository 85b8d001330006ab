/*
 * Draws a pie from a list of beans and can draw a legend beside it. setList copies the beans and
 * requests a redraw. onDraw sizes the pie from the view's size, sweeps one arc per bean starting
 * from the top, and then writes one colored legend line per bean. Colors are parsed on every draw,
 * and a color that cannot be parsed falls back to gray.
 */
package com.lorrovia.jihustore.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart (饼状图): each bean of the list is one slice, drawn clockwise from the top with its
 * color and its angle in degrees (jiaodudushu). With the legend on, each slice's state name and
 * count are written beside the pie in the slice's color.
 */
public class BingZhangTuView extends View {
    /**
     * A copy of the beans, so later changes to the caller's list do not show until setList is
     * called again.
     */
    private final List<BingZhangTuViewBean> list = new ArrayList<>();
    private boolean showLegend;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * All sizes are given in dp and converted to pixels with this factor.
     */
    private final float density;

    public BingZhangTuView(Context context) {
        this(context, null);
    }

    public BingZhangTuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // 12 dp text, which also sets the legend's line height and dot size.
        textPaint.setTextSize(12 * density);
        slicePaint.setStyle(Paint.Style.FILL);
    }

    /** Replaces the slices and redraws; showLegend adds the name and count of each slice. */
    public void setList(List<BingZhangTuViewBean> beans, boolean showLegend) {
        list.clear();
        if (beans != null) {
            list.addAll(beans);
        }
        this.showLegend = showLegend;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the size the parent allows, using 300 dp only when the width is
        // UNSPECIFIED. resolveSize limits the 150 dp height to an AT_MOST bound.
        int width = getDefaultSize((int) (300 * density), widthMeasureSpec);
        int height = resolveSize((int) (150 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = 8 * density;
        // With the legend on, the pie gets half the width. Example at density 1 on a 300x150 view:
        // min(150, 150) - 16 = 134.
        float diameter = Math.min(getHeight(), showLegend ? getWidth() / 2f : getWidth()) - 2 * pad;
        // If the view is too small for any pie, nothing is drawn, not even the legend.
        if (diameter <= 0) {
            return;
        }
        // With the legend on, the pie sits at the left padding, leaving the right side for the
        // text. Without it, the pie is centered.
        float left = showLegend ? pad : (getWidth() - diameter) / 2f;
        float top = (getHeight() - diameter) / 2f;
        oval.set(left, top, left + diameter, top + diameter);
        // -90 degrees is twelve o'clock. Angles are drawn as given and not scaled to 360, so
        // slices overlap if their total is over 360 and leave a gap if it is under.
        float start = -90f;
        for (BingZhangTuViewBean bean : list) {
            slicePaint.setColor(parse(bean.getColor()));
            canvas.drawArc(oval, start, bean.getJiaodudushu(), true, slicePaint);
            start += bean.getJiaodudushu();
        }
        if (!showLegend) {
            return;
        }
        float x = oval.right + 3 * pad;
        float lineHeight = textPaint.getTextSize() * 1.8f;
        // Centers the block of legend lines vertically. Example: 3 lines with 12 px text give a
        // 21.6 px line height, so the first baseline is at height/2 - 21.6.
        float y = getHeight() / 2f - lineHeight * (list.size() - 1) / 2f;
        for (BingZhangTuViewBean bean : list) {
            int color = parse(bean.getColor());
            slicePaint.setColor(color);
            // The dot's radius is a third of the text size, and it is raised by that radius so it
            // sits level with the text above the baseline.
            canvas.drawCircle(x, y - textPaint.getTextSize() / 3f, textPaint.getTextSize() / 3f, slicePaint);
            textPaint.setColor(color);
            canvas.drawText(bean.getHuangjizhuangtai() + " " + bean.getShuliang(), x + pad * 1.5f, y, textPaint);
            y += lineHeight;
        }
    }

    /**
     * A null or malformed color string draws as gray instead of throwing during onDraw.
     */
    private static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    /** One slice: its color ("#RRGGBB"), count, state name and angle in degrees. */
    public static class BingZhangTuViewBean {
        private String color;
        private int shuliang;
        private String huangjizhuangtai;
        private float jiaodudushu;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getShuliang() {
            return shuliang;
        }

        public void setShuliang(int shuliang) {
            this.shuliang = shuliang;
        }

        public String getHuangjizhuangtai() {
            return huangjizhuangtai;
        }

        public void setHuangjizhuangtai(String huangjizhuangtai) {
            this.huangjizhuangtai = huangjizhuangtai;
        }

        public float getJiaodudushu() {
            return jiaodudushu;
        }

        public void setJiaodudushu(float jiaodudushu) {
            this.jiaodudushu = jiaodudushu;
        }
    }
}
