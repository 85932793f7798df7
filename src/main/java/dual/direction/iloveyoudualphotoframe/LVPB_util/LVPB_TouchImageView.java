/*
 * Lets the view be pinch-zoomed. The detector's factor multiplies the current scale, the result is
 * clamped, and it is written to the view's own scaleX and scaleY, so the whole view grows around
 * its pivot rather than the picture inside it. Loading a picture through setImageURI resets the
 * zoom.
 */
package dual.direction.iloveyoudualphotoframe.LVPB_util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * An ImageView that the user pinches to zoom, from its own size up to five times it. A new picture
 * starts unzoomed.
 */
public class LVPB_TouchImageView extends ImageView {
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public LVPB_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // The scale is clamped to 1..5: at 4, a factor of 1.5 gives 6, which is kept at 5;
                // at 1, a factor of 0.8 gives 0.8, which is kept at 1.
                zoom(Math.max(1f, Math.min(scale * gesture.getScaleFactor(), 5f)));
                return true;
            }
        });
    }

    private void zoom(float scale) {
        this.scale = scale;
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Decodes the picture from the resolver's stream with BitmapFactory, which also works where
     * the platform's ImageDecoder cannot read a file descriptor (Robolectric's legacy graphics).
     */
    @Override
    public void setImageURI(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A URI that cannot be opened empties the view; the zoom below is reset either way.
            setImageDrawable(null);
        }
        zoom(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
