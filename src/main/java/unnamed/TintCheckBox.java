/*
 * A CheckBox that takes support tinting for its button, background and compound drawables through
 * three helper objects. The constructor wraps the context with TintContextWrapper and checks for
 * an AppCompat theme. It then has each helper read the same attributes and default style.
 * Overridden View methods pass drawable and background changes to the helpers, and the
 * TintableCompoundButton and TintableBackgroundView methods delegate to the matching helper.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.TintContextWrapper;
import androidx.core.view.TintableBackgroundView;
import androidx.core.widget.TintableCompoundButton;

public class TintCheckBox extends CheckBox implements TintableCompoundButton, TintableBackgroundView {

    public final CompoundButtonHelper buttonHelper;
    public final BackgroundTintHelper backgroundHelper;
    public final TextTintHelper textHelper;

    /**
     * Inflation constructor; it defaults the style attribute to AppCompat's checkboxStyle.
     */
    public TintCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public TintCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapped context is what getContext returns from here on, so the theme check below
        // uses it.
        super(TintContextWrapper.wrap(context), attrs, defStyleAttr);

        ThemeUtils.checkAppCompatTheme(this, getContext());

        buttonHelper = new CompoundButtonHelper(this);
        buttonHelper.loadFromAttributes(attrs, defStyleAttr);

        backgroundHelper = new BackgroundTintHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);

        textHelper = new TextTintHelper(this);
        textHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // The null checks cover calls made while the superclass constructor runs, because these
        // final fields stay null until the helper lines in the constructor execute.
        if (backgroundHelper != null) {
            backgroundHelper.applySupportBackgroundTint();
        }
        if (textHelper != null) {
            textHelper.applyCompoundDrawablesTints();
        }
    }

    //region Override Emulation
    @Override
    public int getCompoundPaddingLeft() {
        // The superclass value is passed to the helper, which returns the padding to use. Before
        // the helper exists, the superclass value is returned unchanged.
        final int compoundPaddingLeft = super.getCompoundPaddingLeft();
        return buttonHelper != null ? buttonHelper.getCompoundPaddingLeft(compoundPaddingLeft) : compoundPaddingLeft;
    }

    @Override
    public void setButtonDrawable(int resid) {
        // Resolves the id through AppCompatResources and routes into the Drawable overload, so the
        // button helper is notified for both forms.
        setButtonDrawable(AppCompatResources.getDrawable(getContext(), resid));
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        // The drawable is applied by super before the helper is notified, so the helper is told
        // only after the change is in place.
        super.setButtonDrawable(drawable);

        if (buttonHelper != null) {
            buttonHelper.onSetButtonDrawable();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);

        if (backgroundHelper != null) {
            // Each background change, as a resource or as a Drawable, is passed to the helper
            // after super applies it.
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);

        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundDrawable(drawable);
        }
    }
    //endregion

    //region TintableCompoundButton
    @Override
    public void setSupportButtonTintList(ColorStateList tintList) {
        // Until the helper exists, these setters are ignored and the matching getters return null.
        if (buttonHelper != null) {
            buttonHelper.setSupportButtonTintList(tintList);
        }
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        return buttonHelper != null ? buttonHelper.getSupportButtonTintList() : null;
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (buttonHelper != null) {
            buttonHelper.setSupportButtonTintMode(tintMode);
        }
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        return buttonHelper != null ? buttonHelper.getSupportButtonTintMode() : null;
    }
    //endregion

    //region TintableBackgroundView
    @Override
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (backgroundHelper != null) {
            backgroundHelper.setSupportBackgroundTintList(tint);
        }
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        return backgroundHelper != null ? backgroundHelper.getSupportBackgroundTintList() : null;
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (backgroundHelper != null) {
            backgroundHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundHelper != null ? backgroundHelper.getSupportBackgroundTintMode() : null;
    }
    //endregion
}
