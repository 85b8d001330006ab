/*
 * Shows a subject and a score in two TextViews inflated from radar_textview_layout into this
 * LinearLayout. The constructor reads starting texts from the RadarTextView styleable attributes;
 * later they change through the two setters or through build, which copies a Builder's values.
 */
package com.lorrovia.jihustore.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

public class RadarTextView extends LinearLayout {
    private TextView tv_subject;
    private TextView tv_score;

    /**
     * Sets both views, including any field left unset in the builder, which is null.
     */
    public void build(Builder builder) {
        tv_subject.setText(builder.subject);
        tv_score.setText(builder.score);
    }


    public RadarTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.radar_textview_layout, this);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_score = (TextView) findViewById(R.id.tv_score);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RadarTextView);
        // Indexes 0 and 1 follow the order of attributes in the RadarTextView styleable; an
        // attribute absent from the XML yields null.
        String subject = attributes.getString(0);
        String score = attributes.getString(1);
        tv_subject.setText(subject);
        tv_score.setText(score);
    }

    public void setSubject(String subject) {
        tv_subject.setText(subject);
    }

    public void setScore(String score) {
        tv_score.setText(score);
    }

    public static class Builder {
        private String subject;
        private String score;

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder setScore(String score) {
            this.score = score;
            return this;
        }


    }
}
