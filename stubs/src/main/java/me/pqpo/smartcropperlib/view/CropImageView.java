// Stand-in for SmartCropper's me.pqpo.smartcropperlib.view.CropImageView (library not served by any
// registry; upstream finds the page with native OpenCV): an image view that finds the sheet of paper
// in a photo (the bright region against a darker background, split by Otsu's threshold), shows its
// four corners as a draggable frame, and crops by straightening that quadrilateral into a rectangle.
// Points are in the bitmap's pixel coordinates, in order top-left, top-right, bottom-right,
// bottom-left.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private static final int TOUCH_RADIUS = 48;
    private Point[] cropPoints;
    private final Point[] edgeMidPoints = new Point[4];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dragging = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.rgb(60, 169, 255));
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.WHITE);
    }

    /** Shows the photo and places the frame on the sheet found in it (the whole photo if none). */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        cropPoints = bitmap == null ? null : detect(bitmap);
        setEdgeMidPoints();
        invalidate();
    }

    public Bitmap getBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    public void setCropPoints(Point[] points) {
        cropPoints = points;
        invalidate();
    }

    /** The frame around the whole photo. */
    public void setFullImgCrop() {
        Bitmap b = getBitmap();
        if (b != null) {
            cropPoints = new Point[]{new Point(0, 0), new Point(b.getWidth(), 0),
                    new Point(b.getWidth(), b.getHeight()), new Point(0, b.getHeight())};
            setEdgeMidPoints();
            invalidate();
        }
    }

    /** Recomputes the middles of the frame's edges (drawn as handles). */
    public void setEdgeMidPoints() {
        if (cropPoints == null || cropPoints.length != 4) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            Point a = cropPoints[i];
            Point b = cropPoints[(i + 1) % 4];
            edgeMidPoints[i] = new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
        }
        invalidate();
    }

    /** True when the frame is a convex quadrilateral (so it can be straightened). */
    public boolean canRightCrop() {
        if (cropPoints == null || cropPoints.length != 4) {
            return false;
        }
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            Point a = cropPoints[i];
            Point b = cropPoints[(i + 1) % 4];
            Point c = cropPoints[(i + 2) % 4];
            long cross = (long) (b.x - a.x) * (c.y - b.y) - (long) (b.y - a.y) * (c.x - b.x);
            int s = Long.signum(cross);
            if (s == 0) {
                return false;
            }
            if (sign != 0 && s != sign) {
                return false;
            }
            sign = s;
        }
        return true;
    }

    /** The frame's content straightened into a rectangle (edge lengths averaged), or null. */
    public Bitmap crop() {
        Bitmap src = getBitmap();
        if (src == null || !canRightCrop()) {
            return null;
        }
        Point[] p = cropPoints;
        int width = (int) ((dist(p[0], p[1]) + dist(p[3], p[2])) / 2);
        int height = (int) ((dist(p[0], p[3]) + dist(p[1], p[2])) / 2);
        if (width <= 0 || height <= 0) {
            return null;
        }
        float[] from = {p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y};
        float[] to = {0, 0, width, 0, width, height, 0, height};
        Matrix m = new Matrix();
        m.setPolyToPoly(from, 0, to, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The bounding corners of the pixels brighter than Otsu's threshold of a small copy. */
    private static Point[] detect(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / 200);
        int[] hist = new int[256];
        int sw = (w + step - 1) / step;
        int sh = (h + step - 1) / step;
        int[] lum = new int[sw * sh];
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                int c = bitmap.getPixel(Math.min(x * step, w - 1), Math.min(y * step, h - 1));
                int l = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                lum[y * sw + x] = l;
                hist[l]++;
            }
        }
        int threshold = otsu(hist, lum.length);
        int minX = sw, minY = sh, maxX = -1, maxY = -1;
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                if (lum[y * sw + x] > threshold) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX <= minX || maxY <= minY) {
            return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        }
        int l = minX * step, t = minY * step, r = Math.min(w, (maxX + 1) * step), b = Math.min(h, (maxY + 1) * step);
        return new Point[]{new Point(l, t), new Point(r, t), new Point(r, b), new Point(l, b)};
    }

    private static int otsu(int[] hist, int total) {
        long sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += (long) i * hist[i];
        }
        long sumB = 0;
        int wB = 0;
        double best = -1;
        int threshold = 127;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) {
                continue;
            }
            int wF = total - wB;
            if (wF == 0) {
                break;
            }
            sumB += (long) t * hist[t];
            double mB = (double) sumB / wB;
            double mF = (double) (sum - sumB) / wF;
            double between = (double) wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame and its corner and edge handles are the only things drawn here; the library's
        // view can also draw guide lines and a magnifier around the point being dragged.
        if (cropPoints == null || cropPoints.length != 4 || getDrawable() == null) {
            return;
        }
        float[] pts = toView(cropPoints);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], 14, pointPaint);
        }
        if (edgeMidPoints[0] != null) {
            float[] mids = toView(edgeMidPoints);
            for (int i = 0; i < 4; i++) {
                canvas.drawCircle(mids[i * 2], mids[i * 2 + 1], 8, pointPaint);
            }
        }
    }

    private float[] toView(Point[] points) {
        float[] pts = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            pts[i * 2] = points[i].x;
            pts[i * 2 + 1] = points[i].y;
        }
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.mapPoints(pts);
        return pts;
    }

    /** Dragging a corner moves it (kept inside the photo). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropPoints == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] pts = toView(cropPoints);
                dragging = -1;
                // Only the four corners can be grabbed, within TOUCH_RADIUS view pixels. The edge
                // midpoints are drawn but never dragged, while the library's view also lets an
                // edge be moved by its midpoint handle.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(event.getX() - pts[i * 2], event.getY() - pts[i * 2 + 1]) < TOUCH_RADIUS) {
                        dragging = i;
                    }
                }
                return dragging >= 0 || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    Matrix inverse = new Matrix();
                    Matrix m = new Matrix(getImageMatrix());
                    m.postTranslate(getPaddingLeft(), getPaddingTop());
                    m.invert(inverse);
                    float[] p = {event.getX(), event.getY()};
                    inverse.mapPoints(p);
                    Drawable d = getDrawable();
                    cropPoints[dragging] = new Point((int) Math.max(0, Math.min(d.getIntrinsicWidth(), p[0])),
                            (int) Math.max(0, Math.min(d.getIntrinsicHeight(), p[1])));
                    setEdgeMidPoints();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging >= 0) {
                    dragging = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
