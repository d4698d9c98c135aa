// Host stand-in: Robolectric has no native backend for android.graphics.pdf.PdfDocument (its
// startPage throws "document is closed!"). This shadow, registered in robolectric.properties, stands
// in for that backend.
package org.dordevan.femm.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import dalvik.system.CloseGuard;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * As on a device, a page's canvas covers the PageInfo's content rect (origin at its top-left,
 * clipped to it), one pixel per PostScript point; here it draws into a Bitmap, so pages are
 * only drawn under NATIVE graphics. writeTo writes one PDF page per finished page through PDFBox,
 * of the PageInfo's size, with that Bitmap as an image over the content rect.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @RealObject
    private PdfDocument realDocument;

    private final List<PdfDocument.PageInfo> pageInfos = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private PdfDocument.Page currentPage;
    private Bitmap currentBitmap;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        throwIfClosed();
        throwIfCurrentPageNotFinished();
        if (pageInfo == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        Rect content = pageInfo.getContentRect();
        currentBitmap = Bitmap.createBitmap(content.width(), content.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(currentBitmap);
        // A device's page canvas has no density, so bitmaps are drawn unscaled.
        canvas.setDensity(Bitmap.DENSITY_NONE);
        currentPage = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        return currentPage;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        throwIfClosed();
        if (page == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        if (page != currentPage) {
            throw new IllegalStateException("invalid page");
        }
        pageInfos.add(page.getInfo());
        bitmaps.add(currentBitmap);
        currentPage = null;
        currentBitmap = null;
        ReflectionHelpers.callInstanceMethod(page, "finish");
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        throwIfClosed();
        throwIfCurrentPageNotFinished();
        if (out == null) {
            throw new IllegalArgumentException("out cannot be null!");
        }
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pageInfos.size(); i++) {
                PdfDocument.PageInfo info = pageInfos.get(i);
                Bitmap bitmap = bitmaps.get(i);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                image.setRGB(0, 0, width, height, pixels, 0, width);

                PDPage page = new PDPage(new PDRectangle(info.getPageWidth(), info.getPageHeight()));
                document.addPage(page);
                // PDF's y axis points up from the page's bottom edge.
                Rect content = info.getContentRect();
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.drawImage(LosslessFactory.createFromImage(document, image),
                            content.left, info.getPageHeight() - content.bottom, width, height);
                }
            }
            // PDFBox closes the stream it saves to; the caller's stream stays open, as on a device.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            document.save(bytes);
            bytes.writeTo(out);
        }
    }

    @Implementation
    protected void close() {
        throwIfCurrentPageNotFinished();
        closed = true;
        ReflectionHelpers.<CloseGuard>getField(realDocument, "mCloseGuard").close();
        pageInfos.clear();
        bitmaps.clear();
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
    }

    private void throwIfCurrentPageNotFinished() {
        if (currentPage != null) {
            throw new IllegalStateException("Current page not finished!");
        }
    }
}
