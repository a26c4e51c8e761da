// Stand-in for ForegroundViews (com.commit451.foregroundviews), which no registry here serves.
// A ImageView that draws a foreground drawable over its content: since API 23 every View reads
// android:foreground (and setForeground) and draws it itself, so no more is needed here.
package com.commit451.foregroundviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ForegroundImageView extends ImageView {

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
