package unnamed;

import androidx.core.view.TintableBackgroundView;

/**
 * A view whose background tint can be set, as AndroidX's compat helpers know it.
 */
public interface TintableBackground extends TintableBackgroundView {
}
