package dual.direction.iloveyoudualphotoframe.LVPB_util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Height always matches the measured width, whatever height the parent offers, so the layout stays
 * square.
 */
public class LVPB_SquareRelativeLayout extends RelativeLayout {
    public LVPB_SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the width spec for both dimensions to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
