/*
 * Reads the drawable tint list and mode from the text view's attributes into fields and applies
 * them to its compound drawables at once. There are no setters, so the attributes are the only
 * source of these values.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;

/**
 * Applies app:drawableTint and app:drawableTintMode to a text view's compound drawables.
 */
public class TextTintHelper {
    private final TextView view;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;

    public TextTintHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        if (a.hasValue(R.styleable.AppCompatTextView_drawableTint)) {
            // An absent attribute leaves its field null, and the apply step then skips it, leaving
            // the view's current tint alone.
            tintList = a.getColorStateList(R.styleable.AppCompatTextView_drawableTint);
        }
        if (a.hasValue(R.styleable.AppCompatTextView_drawableTintMode)) {
            tintMode = DrawableUtils.parseTintMode(a.getInt(R.styleable.AppCompatTextView_drawableTintMode, -1), null);
        }
        a.recycle();
        // Applying after recycle works because the values are already held in fields.
        applyCompoundDrawablesTints();
    }

    public void applyCompoundDrawablesTints() {
        if (tintList != null) {
            view.setCompoundDrawableTintList(tintList);
        }
        if (tintMode != null) {
            view.setCompoundDrawableTintMode(tintMode);
        }
    }
}
