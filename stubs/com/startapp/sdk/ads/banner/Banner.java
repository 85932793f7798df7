// Stand-in for the StartApp SDK, an ad service that is not rebuilt here: an empty grey view.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
        // Unlike the SDK's banner, it never requests or shows an ad.
        setBackgroundColor(Color.LTGRAY);
    }
}
