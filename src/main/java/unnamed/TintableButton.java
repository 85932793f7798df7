package unnamed;

import androidx.core.widget.TintableCompoundButton;

/**
 * A compound button whose button tint can be set, as AndroidX's compat helpers know it.
 */
public interface TintableButton extends TintableCompoundButton {
}
