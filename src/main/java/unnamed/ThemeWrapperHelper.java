package unnamed;

import android.content.Context;

import androidx.appcompat.widget.TintContextWrapper;

/**
 * Wraps a context so that drawables loaded through it are tinted by the AppCompat theme.
 */
public final class ThemeWrapperHelper {
    private ThemeWrapperHelper() {
    }

    public static Context wrap(Context context) {
        return TintContextWrapper.wrap(context);
    }
}
