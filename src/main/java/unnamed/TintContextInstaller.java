package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ThemeUtils;

/**
 * Checks that a view's context carries an AppCompat theme, which the tint helpers read.
 */
public final class TintContextInstaller {
    private TintContextInstaller() {
    }

    public static void install(View view, Context context) {
        ThemeUtils.checkAppCompatTheme(view, context);
    }
}
