// Stand-in for com.airbnb.lottie.LottieAnimationView (Lottie): an ImageView that shows the first frame of a Lottie JSON
// animation's static shape layers (ellipses and rectangles with their fill); nothing is animated.
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the raw JSON animation resource and shows its first frame. */
    public void setAnimation(int rawRes) {
        // The resource is read and parsed on the calling thread, and a failure only logs a warning
        // and keeps the old drawable; Lottie loads off the main thread and, with no failure
        // listener set, throws on a composition it cannot parse.
        try (InputStream in = getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            setImageDrawable(new FrameDrawable(new JSONObject(out.toString("UTF-8"))));
        } catch (IOException | JSONException e) {
            Log.w("Lottie", "Unable to parse composition", e);
        }
    }

    /** The first frame: each shape layer's ellipses ("el") and rectangles ("rc") drawn with its fill ("fl"). */
    static final class FrameDrawable extends Drawable {
        private final JSONObject composition;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameDrawable(JSONObject composition) {
            this.composition = composition;
        }

        @Override
        public int getIntrinsicWidth() {
            return composition.optInt("w", -1);
        }

        @Override
        public int getIntrinsicHeight() {
            return composition.optInt("h", -1);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = composition.optInt("w", 1);
            float h = composition.optInt("h", 1);
            canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            canvas.scale(getBounds().width() / w, getBounds().height() / h);
            JSONArray layers = composition.optJSONArray("layers");
            // The first layer is the top one, so drawing starts from the last.
            for (int i = layers == null ? -1 : layers.length() - 1; i >= 0; i--) {
                JSONObject layer = layers.optJSONObject(i);
                JSONArray shapes = layer == null ? null : layer.optJSONArray("shapes");
                if (shapes == null) {
                    continue;
                }
                // Only the layer's position moves its shapes here; Lottie also applies the layer's
                // anchor, scale, rotation and opacity.
                JSONArray position = value(layer.optJSONObject("ks"), "p");
                float x = position == null ? 0 : (float) position.optDouble(0, 0);
                float y = position == null ? 0 : (float) position.optDouble(1, 0);
                paint.setColor(Color.TRANSPARENT);
                for (int j = 0; j < shapes.length(); j++) {
                    JSONObject shape = shapes.optJSONObject(j);
                    // The layer's last fill colours every shape in it, the fill's opacity ("o") is
                    // ignored, and strokes and gradients are not drawn, unlike Lottie.
                    JSONArray c = "fl".equals(shape.optString("ty")) ? value(shape, "c") : null;
                    if (c != null) {
                        paint.setColor(Color.argb((float) c.optDouble(3, 1), (float) c.optDouble(0), (float) c.optDouble(1), (float) c.optDouble(2)));
                    }
                }
                for (int j = 0; j < shapes.length(); j++) {
                    JSONObject shape = shapes.optJSONObject(j);
                    JSONArray p = value(shape, "p");
                    JSONArray s = value(shape, "s");
                    if (p == null || s == null) {
                        continue;
                    }
                    float cx = x + (float) p.optDouble(0, 0);
                    float cy = y + (float) p.optDouble(1, 0);
                    float hw = (float) s.optDouble(0, 0) / 2;
                    float hh = (float) s.optDouble(1, 0) / 2;
                    RectF rect = new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
                    if ("el".equals(shape.optString("ty"))) {
                        canvas.drawOval(rect, paint);
                    } else if ("rc".equals(shape.optString("ty"))) {
                        float radius = shape.optJSONObject("r") == null ? 0 : (float) shape.optJSONObject("r").optDouble("k", 0);
                        canvas.drawRoundRect(rect, radius, radius, paint);
                    }
                }
            }
            canvas.restore();
        }

        /** The static value ("k") of an animatable property, as an array. */
        private static JSONArray value(JSONObject owner, String name) {
            JSONObject property = owner == null ? null : owner.optJSONObject(name);
            return property == null ? null : property.optJSONArray("k");
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
