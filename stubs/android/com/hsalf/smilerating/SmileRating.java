/*
 * Small working replacement for the SmileRating widget (not served here): a row of five levels,
 * 1 to 5, that the user taps. A tap tells the listener the level, and whether it was the level
 * already chosen.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    private OnRatingSelectedListener listener;
    private int selected;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 1; i <= 5; i++) {
            final int level = i;
            TextView button = new TextView(context);
            button.setText(String.valueOf(level));
            button.setGravity(Gravity.CENTER);
            button.setMinHeight(120);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselected = level == selected;
                    selected = level;
                    if (listener != null) {
                        listener.onRatingSelected(level, reselected);
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }
}
