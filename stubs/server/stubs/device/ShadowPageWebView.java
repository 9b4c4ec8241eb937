/*
 * Stand-in for the system WebView's page drawing under the Robolectric host (a shadow of
 * android.webkit.WebView, listed in src/test/resources/robolectric.properties): Robolectric's own
 * WebView takes no size and draws nothing. This one takes the size its parent gives it and draws
 * the text of the local page it last loaded (a file:// text or HTML file: tags, the head, scripts
 * and styles dropped), in lines at the settings' default font size, as a plain text rendering
 * would. It runs no script and shows no image; the rest is Robolectric's WebView.
 */
package stubs.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {

    @RealObject
    private WebView page;
    /** The loaded page's text, its paragraphs a line each. */
    private String text = "";

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        read(url);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        read(url);
    }

    private void read(String url) {
        if (url == null || !url.startsWith("file:")) {
            return;
        }
        try {
            File file = new File(Uri.parse(url).getPath());
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (file.getName().matches("(?i).*\\.html?")) {
                content = content.replaceAll("(?is)<(head|script|style)[^>]*>.*?</\\1>", "")
                        .replaceAll("(?i)<(br|/p|/div|/h\\d|/li|/tr)[^>]*>", "\n").replaceAll("<[^>]*>", "")
                        .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            }
            text = content.trim();
        } catch (Exception e) {
            text = "";
        }
        page.setWillNotDraw(false);
        page.requestLayout();
        page.invalidate();
    }

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ReflectionHelpers.callInstanceMethod(View.class, page, "setMeasuredDimension",
                ClassParameter.from(int.class, View.getDefaultSize(0, widthMeasureSpec)),
                ClassParameter.from(int.class, View.getDefaultSize(0, heightMeasureSpec)));
    }

    /** Robolectric's WebView keeps no frame: the view's own placing. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewReflector.class, page).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                page.getSettings().getDefaultFontSize(), page.getResources().getDisplayMetrics()));
        float margin = paint.getTextSize() / 2;
        float width = page.getWidth() - 2 * margin;
        float y = margin - paint.ascent();
        for (String line : text.split("\n")) {
            line = line.trim();
            do {
                int n = width > 0 ? Math.max(1, paint.breakText(line, true, width, null)) : line.length();
                canvas.drawText(line, 0, Math.min(n, line.length()), margin, y, paint);
                line = line.substring(Math.min(n, line.length()));
                y += paint.getFontSpacing();
            } while (!line.isEmpty());
        }
    }
}
