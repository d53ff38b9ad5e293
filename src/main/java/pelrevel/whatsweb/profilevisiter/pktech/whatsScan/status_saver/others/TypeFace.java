/*
 * Text span that sets an asset font on the paint both when text is measured and when it is drawn.
 * Doing both keeps line widths matched to the glyphs actually drawn.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.others;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that draws its text with a font from the app's assets.
 */
public class TypeFace extends MetricAffectingSpan {
    private final Typeface typeface;

    public TypeFace(Context context, String fontAssetName) {
        // The font file is read from assets on every construction. A missing asset fails here, not
        // when drawing.
        typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        // ORs the flag in, so the paint's other flags stay set while subpixel positioning is
        // turned on.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
