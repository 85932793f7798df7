/*
 * Robolectric tests for two app parts. One checks that the FileProvider turns a picture in the
 * public Pictures album folder into a content URI on its pictures path. The other checks that
 * TintCheckBox passes button and background tints, set in code or in XML, to both the compat and
 * the platform getters.
 */
package dual.direction.iloveyoudualphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.core.content.FileProvider;
import androidx.core.widget.CompoundButtonCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import unnamed.TintCheckBox;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fileProviderServesAContentUriForAnAlbumPicture() {
        File picture = new File(TestPictures.albumFolder(), "a.jpg");
        // As on a device, the public Pictures folder lies in the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(picture.getParentFile().getParentFile().getParentFile().toPath());
        // getUriForFile throws IllegalArgumentException when no path in the provider's
        // configuration covers the file, so a passing call also shows that the Pictures folder is
        // covered.
        Uri uri = FileProvider.getUriForFile(app, "dual.direction.iloveyoudualphotoframe.provider", picture);
        // Uri.encode gives the app name the same escaping the provider puts on path segments, so
        // spaces or reserved characters in the name still match.
        assertEquals("content://dual.direction.iloveyoudualphotoframe.provider/pictures/"
                + Uri.encode(app.getString(R.string.app_name)) + "/a.jpg", uri.toString());
    }

    @Test
    public void tintsSetInCodeReachTheCheckBoxDrawables() {
        TintCheckBox box = new TintCheckBox(app, null);
        ColorStateList red = ColorStateList.valueOf(Color.RED);
        box.setSupportButtonTintList(red);
        box.setSupportButtonTintMode(PorterDuff.Mode.SRC_ATOP);
        box.setBackgroundColor(Color.WHITE);
        box.setSupportBackgroundTintList(red);

        // assertSame checks that the very ColorStateList passed in comes back, not merely an equal
        // one.
        assertSame(red, box.getSupportButtonTintList());
        assertSame(red, CompoundButtonCompat.getButtonTintList(box));
        assertEquals(PorterDuff.Mode.SRC_ATOP, box.getButtonTintMode());
        assertSame(red, box.getSupportBackgroundTintList());
        assertSame(red, box.getBackgroundTintList());

        // A new button drawable takes the tint too.
        box.setButtonDrawable(android.R.drawable.checkbox_off_background);
        assertSame(red, box.getButtonTintList());
    }

    @Test
    public void aButtonTintInXmlReachesTheCheckBox() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(androidx.appcompat.R.attr.buttonTint, "#ff0000")
                .build();
        TintCheckBox box = new TintCheckBox(app, attrs);
        // The XML value #ff0000 parses to opaque red, which equals Color.RED.
        assertEquals(Color.RED, box.getSupportButtonTintList().getDefaultColor());
        assertEquals(Color.RED, box.getButtonTintList().getDefaultColor());
    }
}
