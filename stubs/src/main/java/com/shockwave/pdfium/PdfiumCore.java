/*
 * Stands in for com.shockwave.pdfium.PdfiumCore of pdfium-android (served, but its JNI library
 * jniPdfium cannot load on the JVM host). A plain stand-in for the native part: it reads the
 * document's uncompressed page objects (count and MediaBox, in points) and renders each page as a
 * white sheet with the text its uncompressed content stream shows (Tf, Td/TD, Tm, Tj: no fonts,
 * graphics or images). Only the members the PDF viewer calls are here; PdfDocument and the rest of
 * the library stay as served.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+0\\s+obj");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s+(\\d+)\\s+0\\s+R");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n(.*?)endstream", Pattern.DOTALL);
    private static final Pattern TOKEN = Pattern.compile("\\((?:\\\\.|[^\\\\)])*\\)|[-+]?[\\d.]+|/\\S+|[A-Za-z*'\"]+");
    /** Page sizes in points, by document. */
    private static final Map<PdfDocument, List<float[]>> PAGES = Collections.synchronizedMap(new HashMap<>());
    /** Each page's shown text runs (x, y in points from the bottom left, font size, text), by document. */
    private static final Map<PdfDocument, List<List<Object[]>>> TEXTS = Collections.synchronizedMap(new HashMap<>());
    private static long sNextDoc = 1;

    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the whole file and closes it: this stand-in keeps no open file behind a document. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return newDocument(out.toByteArray(), password);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        // The document's own MediaBox (on its page tree) serves pages that name none.
        float[] fallback = box(text, new float[]{612, 792});
        List<float[]> pages = new ArrayList<>();
        List<String> pageObjects = new ArrayList<>();
        Map<String, String> objects = new HashMap<>();
        for (String object : text.split("endobj")) {
            Matcher number = OBJECT.matcher(object);
            if (number.find()) {
                objects.put(number.group(1), object);
            }
            if (PAGE.matcher(object).find()) {
                pages.add(box(object, fallback));
                pageObjects.add(object);
            }
        }
        List<List<Object[]>> texts = new ArrayList<>();
        for (String page : pageObjects) {
            Matcher contents = CONTENTS.matcher(page);
            String content = contents.find() ? objects.get(contents.group(1)) : null;
            Matcher stream = content == null || content.contains("/Filter") ? null : STREAM.matcher(content);
            texts.add(stream != null && stream.find() ? runs(stream.group(1)) : new ArrayList<>());
        }
        PdfDocument document = new PdfDocument();
        synchronized (PAGES) {
            document.mNativeDocPtr = sNextDoc++;
        }
        PAGES.put(document, pages);
        TEXTS.put(document, texts);
        return document;
    }

    /** The text a content stream shows, a run per Tj, placed by its Td/TD/Tm moves. */
    private static List<Object[]> runs(String content) {
        List<Object[]> runs = new ArrayList<>();
        List<String> operands = new ArrayList<>();
        float size = 12, lineX = 0, lineY = 0;
        Matcher token = TOKEN.matcher(content);
        while (token.find()) {
            String t = token.group();
            if (t.startsWith("(") || t.startsWith("/") || Character.isDigit(t.charAt(t.length() - 1))) {
                operands.add(t);
                continue;
            }
            int n = operands.size();
            if (t.equals("BT")) {
                lineX = 0;
                lineY = 0;
            } else if (t.equals("Tf") && n >= 1) {
                size = Float.parseFloat(operands.get(n - 1));
            } else if ((t.equals("Td") || t.equals("TD")) && n >= 2) {
                lineX += Float.parseFloat(operands.get(n - 2));
                lineY += Float.parseFloat(operands.get(n - 1));
            } else if (t.equals("Tm") && n >= 2) {
                lineX = Float.parseFloat(operands.get(n - 2));
                lineY = Float.parseFloat(operands.get(n - 1));
            } else if (t.equals("Tj") && n >= 1 && operands.get(n - 1).startsWith("(")) {
                String shown = operands.get(n - 1);
                shown = shown.substring(1, shown.length() - 1).replaceAll("\\\\(.)", "$1");
                runs.add(new Object[]{lineX, lineY, size, shown});
            }
            operands.clear();
        }
        return runs;
    }

    private static float[] box(String text, float[] fallback) {
        Matcher m = BOX.matcher(text);
        if (!m.find()) {
            return fallback;
        }
        return new float[]{Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1)),
                Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2))};
    }

    public int getPageCount(PdfDocument doc) {
        return PAGES.get(doc).size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.mNativePagesPtr.put(pageIndex, (long) pageIndex + 1);
        return pageIndex + 1;
    }

    /** The page's size in pixels at the screen's density. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] pt = PAGES.get(doc).get(index);
        return new Size((int) (pt[0] * mCurrentDpi / 72), (int) (pt[1] * mCurrentDpi / 72));
    }

    /** Renders the page as a white sheet with its text, the page drawSize big at start in the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
        float[] pt = PAGES.get(doc).get(pageIndex);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        for (Object[] run : TEXTS.get(doc).get(pageIndex)) {
            paint.setTextSize((float) run[2] * drawSizeY / pt[1]);
            canvas.drawText((String) run[3], startX + (float) run[0] * drawSizeX / pt[0],
                    startY + (pt[1] - (float) run[1]) * drawSizeY / pt[1], paint);
        }
    }

    public void closeDocument(PdfDocument doc) {
        PAGES.remove(doc);
        TEXTS.remove(doc);
        doc.mNativePagesPtr.clear();
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Maps a rectangle in page points (origin bottom left) to the device area the page is drawn in. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] pt = PAGES.get(doc).get(pageIndex);
        float sx = sizeX / pt[0];
        float sy = sizeY / pt[1];
        return new RectF(startX + coords.left * sx, startY + (pt[1] - coords.top) * sy,
                startX + coords.right * sx, startY + (pt[1] - coords.bottom) * sy);
    }
}
