/*
 * Shows a PDF whose URI arrives as a string in the PDF_URI extra, parsing it and loading it into
 * the layout's PDFView when the activity is created.
 */
package org.dordevan.femm.view;

import android.net.Uri;
import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;

import org.dordevan.femm.R;

public class PDFPreviewActivity extends BaseActivity {

    public static final String PDF_URI = "PDFPreviewActivity.PDF_URI";
    private PDFView pdfViewer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfpreview);

        pdfViewer = findViewById(R.id.pdf_preview);

        Uri pdfUri = Uri.parse(getIntent().getStringExtra(PDF_URI));
        pdfViewer.fromUri(pdfUri).load();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
