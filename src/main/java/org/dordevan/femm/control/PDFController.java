/*
 * Renders a paged BasePDFView into a US Letter PDF and saves it as pdfs/Femm.pdf in the app's
 * files directory. It then shares, prints or previews the file. startPDFGeneration builds the
 * print attributes and a PrintedPdfDocument. addPageToPdf then draws one page per posted Runnable,
 * 100 ms apart, moving the view forward with setPageNum until the last page is done. finishPDF
 * writes and closes the document, dispatches on the destination constant and calls
 * pdfGenerationCompleted on the HelpShareActivity. Because the pages are produced asynchronously,
 * startPDFGeneration returns before the file exists.
 */
package org.dordevan.femm.control;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.dordevan.femm.view.HelpShareActivity;
import org.dordevan.femm.view.PDFPreviewActivity;
import org.dordevan.femm.view.pdf.BasePDFView;

public class PDFController {

    /**
     * Values accepted by finishPDF. Any other value still writes the file and reports completion,
     * but the file is not sent anywhere.
     */
    public static final int PDF_DESTINATION_EMAIL = 3;
    public static final int PDF_DESTINATION_PRINT = 4;
    public static final int PDF_DESTINATION_PREVIEW = 5;
    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Any orientation other than LANDSCAPE_ORIENTATION is treated as portrait, both for the media
     * size and for the page dimensions.
     */
    public static final int PORTRAIT_ORIENTATION = 0;
    public static final int LANDSCAPE_ORIENTATION = 1;
    /**
     * PdfDocument page sizes are in PostScript points (1/72 inch), so 612 x 792 is 8.5 x 11
     * inches, the Letter size also chosen in startPDFGeneration.
     */
    private final int LETTER_LONG_SIDE = 792;
    private final int LETTER_SHORT_SIDE = 612;
    /**
     * 24 points is one third of an inch on each side, and it sets the content rectangle of every
     * page.
     */
    private final int TOP_MARGIN = 24;
    private final int BOTTOM_MARGIN = 24;
    private final int LEFT_MARGIN = 24;
    private final int RIGHT_MARGIN = 24;
    /**
     * Used for both horizontal and vertical dots per inch in the print attributes.
     */
    private final int PDF_RESOLUTION = 300;

    private Context context;

    public PDFController(Context context) {
        this.context = context;
    }

    /**
     * @param pdfDestination Constant value. Must be one of
     *                       PDF_DESTINATION_EMAIL, PDF_DESTINATION_PRINT or PDF_DESTINATION_PREVIEW
     */
    public void startPDFGeneration(BasePDFView content, int pdfDestination, HelpShareActivity helpShareActivity, int orientation) {
        PrintAttributes.MediaSize mediaSize;
        if (orientation == LANDSCAPE_ORIENTATION) {
            mediaSize = PrintAttributes.MediaSize.NA_LETTER.asLandscape();
        } else {
            mediaSize = PrintAttributes.MediaSize.NA_LETTER;
        }
        PrintAttributes printAttributes = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(mediaSize)
                .setResolution(new PrintAttributes.Resolution("standard_resolution", "print", PDF_RESOLUTION, PDF_RESOLUTION))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        // The PrintedPdfDocument is built once and reused for every page added by the delayed
        // calls below.
        PrintedPdfDocument printedPdfDocument = new PrintedPdfDocument(context, printAttributes);

        // Starts numbering at page 1, but the view is not reset first. The first draw therefore
        // renders whatever page the view currently shows, so it should already be on its first
        // page.
        addPageToPdf(printedPdfDocument,
                orientation,
                content,
                1,
                content.getTotalPages(),
                pdfDestination,
                helpShareActivity);
    }


    /**
     * Recursive method that adds pages to the PDF
     *
     * @param printedPdfDocument  The PDF document object being worked on.
     * @param orientation         Constant value PORTRAIT_ORIENTATION or LANDSCAPE_ORIENTATION
     * @param currentPage         Current page being worked on. Method calls itself when this value
     *                            is less than the total nubmer of pages, passing in currentPage + 1.
     * @param totalPages          The total number of pages.
     * @param pdfDestination      Value from one of the PDF_DESTINATION variables in
     *                            PDFController.
     * @param activityContext     Context that is the result of calling "this" from an activity.
     *
     */
    private void addPageToPdf( final PdfDocument printedPdfDocument,
                               final int orientation,
                               final BasePDFView pdfView,
                               final int currentPage,
                               final int totalPages,
                               final int pdfDestination,
                               final HelpShareActivity activityContext) {

        // A Handler built without a Looper binds to the calling thread's Looper.
        // startPDFGeneration must therefore run on a thread that has one, such as the main thread,
        // and every page is drawn on that thread.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // PdfDocument needs API level 19. On older devices this return happens on the
                // first page, so finishPDF and pdfGenerationCompleted are never reached.
                if (Build.VERSION.SDK_INT < 19) return;

                int pageWidth, pageHeight;

                // Landscape gives 792 wide by 612 high, and portrait gives 612 by 792.
                if(orientation == LANDSCAPE_ORIENTATION){
                    pageWidth = LETTER_LONG_SIDE;
                } else {
                    pageWidth = LETTER_SHORT_SIDE;
                }

                if(orientation == LANDSCAPE_ORIENTATION){
                    pageHeight = LETTER_SHORT_SIDE;
                } else {
                    pageHeight = LETTER_LONG_SIDE;
                }

                // Crop page margins for the content area.
                Rect contentArea = new Rect(LEFT_MARGIN, TOP_MARGIN, pageWidth - RIGHT_MARGIN, pageHeight - BOTTOM_MARGIN);
                // The page number passed to PageInfo is currentPage. For portrait, the content
                // area works out to Rect(24, 24, 588, 768).
                PdfDocument.Page page = printedPdfDocument.startPage(
                        new PdfDocument.PageInfo.Builder(
                                pageWidth, pageHeight, currentPage)
                                .setContentRect(contentArea)
                                .create()
                );

                // The view draws its current page onto the PDF page's canvas, which is why
                // setPageNum is called before the next pass.
                pdfView.draw(page.getCanvas());

                // PdfDocument allows only one open page at a time, so this must come before the
                // next startPage in the following Runnable.
                printedPdfDocument.finishPage(page);

                // If there are more pages left to process, recursively calls this method
                // again, passing the current page + 1. Does this until the last page is done.
                // Since handlers and postDelays are used, it waits 100 millis between calls.
                if (currentPage < totalPages) {
                    // For example, with totalPages 3, pages 1, 2 and 3 are drawn about 100 ms
                    // apart, and then finishPDF runs. A totalPages below 1 still draws page 1 and
                    // finishes at once.
                    int newPageNum = currentPage + 1;
                    pdfView.setPageNum(newPageNum);
                    addPageToPdf(printedPdfDocument, orientation, pdfView, newPageNum, totalPages, pdfDestination, activityContext);
                } else {
                    finishPDF(printedPdfDocument, pdfDestination, activityContext);
                }
            }
        }, 100L);
    }

    /**
     * Runs once, after the last page has been finished, on the Handler's thread.
     */
    private void finishPDF(PdfDocument printedPdfDocument,
                           int pdfDestination,
                           HelpShareActivity activityContext) {
        try {
            // The result of mkdirs is not checked. If the directory cannot be made, the
            // FileOutputStream below throws and the error is rethrown as unchecked.
            File directory = new File(context.getFilesDir(), "pdfs");
            directory.mkdirs();

            File file = new File(directory, "Femm.pdf");
            // The same file name is used every time, so each run truncates and replaces the
            // previous PDF.
            FileOutputStream out = new FileOutputStream(file);

            try {
                printedPdfDocument.writeTo(out);
                // Closing the PdfDocument releases it, so the same PDFController call chain cannot
                // add pages afterward.
                printedPdfDocument.close();
            } finally {
                // The finally block closes the stream even if writeTo throws.
                out.close();
            }

            switch (pdfDestination) {
                case PDF_DESTINATION_EMAIL:
                    shareDocument(file);
                    break;
                case PDF_DESTINATION_PRINT:
                    printDocument(file, activityContext);
                    break;
                case PDF_DESTINATION_PREVIEW:
                    viewDocument(file);
                    break;
                default:
            }

            // Called right after the share, print or preview step has been started, not when the
            // user finishes with it.
            activityContext.pdfGenerationCompleted();

        } catch (IOException e) {
            // This is thrown inside the posted Runnable, so nothing in startPDFGeneration's caller
            // can catch it.
            throw new RuntimeException("Error generating file", e);
        }
    }

    private void viewDocument(File file) {
        // The authority is the package name plus ".provider", and it must match a FileProvider
        // declared for the app whose paths cover the pdfs directory.
        Uri uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                file);

        Intent pdfIntent = new Intent(context, PDFPreviewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The content URI is passed as a string under PDFPreviewActivity.PDF_URI, and
        // PDFPreviewActivity reads it back from that key.
        pdfIntent.putExtra(PDFPreviewActivity.PDF_URI, uri.toString());
        context.startActivity(pdfIntent);
    }

    private void shareDocument(File file) {
        Uri uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".provider",
                file);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("application/pdf");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Femm PDF");

        // setFlags replaces any earlier flags. The read grant lets the receiving app open the
        // content URI in EXTRA_STREAM.
        sendIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
        );
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // Sent straight to startActivity without a chooser.
        context.startActivity(sendIntent);
    }

    private void printDocument(final File file, HelpShareActivity activity) {
        // The print service is taken from the activity, which is the context the print dialog runs
        // in.
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);

        String jobName = "Femm Document";

        // The adapter does no rendering itself. It copies the finished PDF file into whatever
        // destination the print framework supplies.
        printManager.print(jobName, new PrintDocumentAdapter() {
            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                InputStream input = null;
                OutputStream output = null;

                try {
                    input = new FileInputStream(file);
                    output = new FileOutputStream(
                            destination.getFileDescriptor());

                    byte[] buf = new byte[1024];
                    int bytesRead;

                    // Copies in 1 KB chunks until read returns -1 at the end of the file.
                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }

                    // Reports ALL_PAGES whatever range was requested, because the whole file is
                    // always copied.
                    callback.onWriteFinished(new PageRange[]{
                            PageRange.ALL_PAGES});

                } catch (FileNotFoundException ee) {
                    // Ignored; the streams are closed below.
                } catch (Exception e) {
                    // Ignored; the streams are closed below.
                } finally {
                    // Both streams are closed here whether or not the copy succeeded.
                    try {
                        input.close();
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
                // The framework may cancel layout. In that case the cancel must be reported and no
                // layout result sent.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }

                PrintDocumentInfo pdi = new PrintDocumentInfo
                        .Builder("Name of file")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .build();

                // Passing true tells the framework the content changed, so it goes on to call
                // onWrite.
                callback.onLayoutFinished(pdi, true);
            }
        }, null);
    }
}
