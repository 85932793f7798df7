// Stand-in for the StartApp SDK, an ad service that is not rebuilt here: an empty grey view.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class Mrec extends View {
    public Mrec(Context context) {
        this(context, null);
    }

    public Mrec(Context context, AttributeSet attrs) {
        // Unlike the SDK's Mrec, it never requests or shows an ad.
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }
}
