/*
 * Shows the cycle chart of a multi-page PDF report. setCycles splits the cycles into pages, hands
 * the first page to a recycler adapter and writes the footer. setPageNum then swaps a different
 * page's cycles into the same adapter and updates the footer. The orientation given at
 * construction chooses both the layout file and the direction of the list and of each cycle.
 */
package org.dordevan.femm.view.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.PDFChartCycleAdapter;
import org.dordevan.femm.model.vo.Cycle;

public class ChartLandscapeView extends BasePDFView {

    private PDFChartCycleAdapter chartCycleAdapter;
    private ImageView headerImage;
    private RecyclerView chartRecycler;
    private int orientation;
    private int layoutOrientation;
    private int cycleOrientation;
    List<List<Cycle>> cyclePaginationList;

    public ChartLandscapeView(@NonNull Context context, int orientation) {
        super(context);
        init(context, orientation);
    }

    public ChartLandscapeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChartLandscapeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        init(context, RecyclerView.VERTICAL);
    }

    protected void init(Context context, int orientation) {
        this.orientation = orientation;
        // HORIZONTAL gives the portrait layout and a horizontal list; any other value gives the
        // landscape layout and a vertical list.
        layoutOrientation = cycleOrientation = orientation == RecyclerView.HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;

        if (orientation == RecyclerView.HORIZONTAL) {
            inflate(context, R.layout.pdf_chart_portrait, this);
        } else {
            inflate(context, R.layout.pdf_chart_landscape, this);
        }

        headerImage = findViewById(R.id.femm_pdf_header);
        chartRecycler = findViewById(R.id.pdf_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), layoutOrientation, false);
        chartRecycler.setLayoutManager(layoutManager);
    }

    public void setCycles(List<Cycle> cycles) {
        cyclePaginationList = new ArrayList<>();
        List<Cycle> currentPage = new ArrayList<>();
        int totalWeeks = 0;
        for (int i = 0; i < cycles.size(); i++) {
            Cycle current = cycles.get(i);
            // Rows of 28 days, rounded up: 28 days is 1 row, 30 days is 2 rows.
            int weeks = (int) Math.ceil((double) current.realmGet$cycleDays().size() / 28);
            // A page holds at most 6 rows of 28 days and at most 4 cycles.
            // See if this one would put me over my allocation
            if ((totalWeeks > 0 && (totalWeeks + weeks) > 6) || currentPage.size() >= 4) {
                // push current page
                cyclePaginationList.add(currentPage);

                // start a new page with this one
                currentPage = new ArrayList<>();
                totalWeeks = 0;
            }
            // Cycles of 30, 60, 28 and 35 days need 2, 3, 1 and 2 rows. The first three fill
            // exactly 6 rows, and the fourth would make 8, so it starts page 2. A single cycle of
            // more than 6 rows still gets a page of its own, because the row limit only applies
            // once the page holds something.
            currentPage.add(current);
            totalWeeks += weeks;
        }
        // add the last page
        cyclePaginationList.add(currentPage);


        // An empty cycle list still yields one empty page, so get(0) succeeds and the footer reads
        // page 1 of 1.
        chartCycleAdapter = new PDFChartCycleAdapter(getContext(), cyclePaginationList.get(0), cycleOrientation);
        chartRecycler.setAdapter(chartCycleAdapter);

        setPageFooter(1, cyclePaginationList.size());
    }

    @Override
    public void setPageNum(int pageNum) {
        // pageNum is 1-based and must lie between 1 and getTotalPages, and setCycles must have run
        // first so that the adapter and pages exist.
        chartCycleAdapter.swap(cyclePaginationList.get(pageNum - 1));
        setPageFooter(pageNum, getTotalPages());
    }

    @Override
    public int getTotalPages() {
        return cyclePaginationList.size();
    }
}
