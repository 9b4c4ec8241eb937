/*
 * Stand-in for the system WebView's page loading and drawing under the Robolectric host (a shadow
 * of android.webkit.WebView, listed in src/test/resources/robolectric.properties): Robolectric's
 * own WebView fetches nothing, takes no size and draws nothing. This one loads the page a URL names
 * as a WebView does: a local file:// page at once, an http(s) page off the main thread through the
 * JVM's proxy settings (the backend replacement and the HTTPS relay) with the cookies the app set
 * in CookieManager; then it reports the load to the WebViewClient and WebChromeClient as a device's
 * WebView does (onPageStarted, progress up to 100, onPageFinished: Robolectric's own page-load
 * callbacks). It takes the size its parent gives it and draws the page's text (an HTML page's tags,
 * head, scripts and styles dropped, its table cells spaced apart) in lines at the settings' default
 * font size, as a plain text rendering would; a PDF it draws page by page as the PdfiumCore
 * stand-in renders it (a browser's built-in viewer). It runs no script (a javascript: URL loads no
 * page) and shows no image; the rest is Robolectric's WebView.
 */
package stubs.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {

    @RealObject
    private WebView page;
    /** The loaded page's text, its paragraphs a line each. */
    private String text = "";
    /** The loaded PDF, when the page is one. */
    private PdfDocument pdf;
    private PdfiumCore pdfium;
    /** Counts the pages loaded: a fetch that ends after a later load shows nothing. */
    private int loads;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url == null || url.startsWith("javascript:")) { // a script run in the shown page
            performNoPageLoadClientCallbacks();
            super.loadUrl(url, headers);
            return;
        }
        int load = ++loads;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            show(url.startsWith("file:") ? read(url, headers, null) : new Object[]{"", null});
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url, headers);
            return;
        }
        performNoPageLoadClientCallbacks(); // the load reports once the page has come
        super.loadUrl(url, headers);
        String cookie = CookieManager.getInstance().getCookie(url);
        new Thread(() -> {
            Object[] read = read(url, headers, cookie);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (load == loads) {
                    show(read);
                    performSuccessfulPageLoadClientCallbacks();
                    super.loadUrl(url, headers);
                }
            });
        }, "WebView page " + url).start();
    }

    /** The page's text and, for a PDF, its bytes; an error page's text when it cannot be had. */
    private static Object[] read(String url, Map<String, String> headers, String cookie) {
        try {
            URLConnection c = new URL(url).openConnection(); // the JVM's proxy settings
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            if (headers != null) {
                headers.forEach(c::setRequestProperty);
            }
            boolean failed = c instanceof HttpURLConnection && ((HttpURLConnection) c).getResponseCode() >= 400;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = failed ? ((HttpURLConnection) c).getErrorStream() : c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            byte[] bytes = out.toByteArray();
            String content = new String(bytes, StandardCharsets.UTF_8);
            if (content.startsWith("%PDF-")) {
                return new Object[]{"", bytes};
            }
            if (String.valueOf(c.getContentType()).contains("html")) {
                content = content.replaceAll("(?is)<(head|script|style)[^>]*>.*?</\\1>", "")
                        .replaceAll("(?i)<(br|/p|/div|/h\\d|/li|/tr)[^>]*>", "\n").replaceAll("(?i)</t[dh]>", "   ")
                        .replaceAll("<[^>]*>", "")
                        .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            }
            return new Object[]{content.trim(), null};
        } catch (Exception e) {
            return new Object[]{"Webpage not available\n" + url + "\n" + e, null};
        }
    }

    private void show(Object[] read) {
        text = (String) read[0];
        if (pdf != null) {
            pdfium.closeDocument(pdf);
            pdf = null;
        }
        if (read[1] != null) {
            try {
                pdfium = new PdfiumCore(page.getContext());
                pdf = pdfium.newDocument((byte[]) read[1], null);
            } catch (Exception e) {
                text = String.valueOf(e);
            }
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
        float y = margin;
        for (int i = 0; pdf != null && width > 0 && i < pdfium.getPageCount(pdf); i++) {
            // each page the view's width wide, under the one before it
            Size size = pdfium.getPageSize(pdf, i);
            int w = (int) width;
            int h = Math.max(1, size.getHeight() * w / Math.max(1, size.getWidth()));
            Bitmap sheet = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            pdfium.openPage(pdf, i);
            pdfium.renderPageBitmap(pdf, sheet, i, 0, 0, w, h, false);
            canvas.drawBitmap(sheet, margin, y, null);
            y += h + margin;
        }
        y -= paint.ascent();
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
