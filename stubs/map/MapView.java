// Plain stand-in for the map SDK's view that ShopMapActivity shows (the GAODE and GOOGLE map SDKs can't run
// here): a plain field with a marker at the centre and the position's coordinates under it.
package map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Centres the map on the position and marks it. */
    public void setPosition(double lat, double lng) {
        label = String.format(Locale.US, "%.6f, %.6f", lat, lng);
        setContentDescription(label);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, r = 12 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(0xE6, 0x45, 0x45));
        canvas.drawCircle(x, y, r, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(label, x, y + 3 * r, paint);
    }
}
