/*
 * Keeps a compound button's button tint list and mode in fields. The setters store each value and
 * set it on the view, attributes are read through those setters, and onSetButtonDrawable pushes
 * the stored values again onto a new drawable. getCompoundPaddingLeft passes the platform's value
 * through unchanged.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;

/**
 * Keeps a compound button's button tint, read from app:buttonTint and app:buttonTintMode or set
 * in code, and applies it to the button drawable.
 */
public class CompoundButtonHelper {
    private final CompoundButton view;
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode;

    public CompoundButtonHelper(CompoundButton view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
            setSupportButtonTintList(a.getColorStateList(R.styleable.CompoundButton_buttonTint));
        }
        if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
            // parseTintMode gets null as its default, so an attribute value it does not map stores
            // a null mode, which later apply calls skip.
            setSupportButtonTintMode(DrawableUtils.parseTintMode(a.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
        }
        // The array is recycled once read and must not be used after this point.
        a.recycle();
    }

    public void setSupportButtonTintList(ColorStateList tint) {
        tintList = tint;
        view.setButtonTintList(tint);
    }

    public ColorStateList getSupportButtonTintList() {
        return tintList;
    }

    public void setSupportButtonTintMode(PorterDuff.Mode mode) {
        tintMode = mode;
        view.setButtonTintMode(mode);
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        return tintMode;
    }

    /** Applies the tint again to a button drawable just set. */
    public void onSetButtonDrawable() {
        if (tintList != null) {
            view.setButtonTintList(tintList);
        }
        if (tintMode != null) {
            view.setButtonTintMode(tintMode);
        }
    }

    public int getCompoundPaddingLeft(int superValue) {
        // Returns the caller's value as is, because the helper adds no padding of its own.
        return superValue;
    }
}
