/*
 * Keeps the tint list and mode in fields and pushes them to the platform's background tint, so a
 * later apply call can restore them after the background changes. The setters write both the field
 * and the view, and loadFromAttributes goes through the setters. The two onSet hooks ignore their
 * argument and only reapply the stored values.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;

/**
 * Keeps a view's background tint, read from app:backgroundTint and app:backgroundTintMode or set
 * in code, and applies it to the background, a new one included.
 */
public class BackgroundTintHelper {
    private final View view;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;

    public BackgroundTintHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // defStyleRes is 0, so only defStyleAttr and the XML attributes supply values; an absent
        // attribute leaves the stored tint untouched.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
            setSupportBackgroundTintList(a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
        }
        if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
            setSupportBackgroundTintMode(DrawableUtils.parseTintMode(a.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
        }
        // The typed array must be recycled once it has been read, and must not be used afterwards.
        a.recycle();
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        tintList = tint;
        view.setBackgroundTintList(tint);
    }

    public ColorStateList getSupportBackgroundTintList() {
        return tintList;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        tintMode = mode;
        view.setBackgroundTintMode(mode);
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return tintMode;
    }

    public void applySupportBackgroundTint() {
        // Null fields are skipped, so a tint that was cleared with null is not pushed again.
        if (tintList != null) {
            view.setBackgroundTintList(tintList);
        }
        if (tintMode != null) {
            view.setBackgroundTintMode(tintMode);
        }
    }

    public void onSetBackgroundResource(int resId) {
        applySupportBackgroundTint();
    }

    public void onSetBackgroundDrawable(Drawable background) {
        applySupportBackgroundTint();
    }
}
