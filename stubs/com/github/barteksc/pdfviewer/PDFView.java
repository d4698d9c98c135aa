// Stand-in for barteksc's android-pdf-viewer PDFView, which is not served and whose pdfium renderer
// does not run here. Only fromUri(Uri).load() is called: load() opens the document the URI names
// through the content resolver and renders each page with PDFBox into a scrolling column.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {

        private final Uri uri;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public void load() {
            pages.removeAllViews();
            try (InputStream in = getContext().getContentResolver().openInputStream(uri);
                 PDDocument document = PDDocument.load(in)) {
                PDFRenderer renderer = new PDFRenderer(document);
                pageCount = document.getNumberOfPages();
                for (int i = 0; i < pageCount; i++) {
                    BufferedImage image = renderer.renderImage(i);
                    int w = image.getWidth();
                    int h = image.getHeight();
                    ImageView page = new ImageView(getContext());
                    page.setAdjustViewBounds(true);
                    page.setImageBitmap(Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888));
                    pages.addView(page);
                }
            } catch (IOException e) {
                // A document that cannot be read leaves the view empty; the failure is logged.
                Log.e("PDFView", "load failed: " + uri, e);
            }
        }
    }
}
