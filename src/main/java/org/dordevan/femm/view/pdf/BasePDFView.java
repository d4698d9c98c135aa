/*
 * Base for the views drawn as PDF report pages. Subclasses supply paging through setPageNum and
 * getTotalPages. This class fills the shared header and footer from the user profile and the
 * export date, colors the legend sample dates, and writes the page-of-total footer text.
 * setHeaderAndFooter and setPageFooter find their views by ID in the layout a subclass has
 * inflated, so that layout must already contain those IDs when they are called.
 */
package org.dordevan.femm.view.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.User;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.view.dateviews.BaseDateView;

public abstract class BasePDFView extends FrameLayout {
    public BasePDFView(@NonNull Context context) {
        super(context);
    }

    public BasePDFView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePDFView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePDFView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * ChartLandscapeView treats this number as 1-based and uses it to pick the page to show.
     */
    public abstract void setPageNum(int pageNum);

    public abstract int getTotalPages();

    public void setHeaderAndFooter(User user) {
        TextView nameValue = findViewById(R.id.name_value);
        TextView goalValue = findViewById(R.id.goal_value);
        TextView birthYear = findViewById(R.id.birthyear_value);
        TextView additionalInfoValue = findViewById(R.id.additional_info_value);
        TextView footerMiddleText = findViewById(R.id.footer_middle);

        nameValue.setText(user.username);
        // A missing about block or goal becomes the empty string, which falls through to the
        // track-health label below.
        String goal = user != null && user.about != null && user.about.goal != null ? user.about.goal : "";
        if ("get_pregnant".equals(goal)) {
            goalValue.setText(R.string.onboarding_goal_achieve_pregnancy);
        } else if ("avoid_pregnancy".equals(goal) || "avoid_preganncy".equals(goal)) {
            goalValue.setText(R.string.onboarding_goal_avoid_pregnancy);
        } else {
            goalValue.setText(R.string.onboarding_goal_track_health);
        }
        // user.about may be null from here on.
        if (user.about != null)
            birthYear.setText(user.about.yearOfBirth);
        // Stages are joined in list order with ", " between them; pregnant followed by
        // breastfeeding gives the two translated titles separated by a comma. A stage with no
        // translation adds an empty string but still gets its separator.
        String extraInfo = "";
        if (user.about != null && user.about.stage != null) {
            for (int i = 0; i < user.about.stage.size(); i++) {
                String stage = user.about.stage.get(i);
                if (i > 0)
                    extraInfo += ", ";

                extraInfo += translateStageString(stage);
            }
        }
        additionalInfoValue.setText(extraInfo);

        // The footer shows the date on which the page is rendered, not a date taken from the cycle
        // data.
        Date date = new Date();
        footerMiddleText.setText(getContext().getString(R.string.base_report_date_of_export_text,
                DateUtils.getFullDateFormat(date)));

        // Each legend sample date gets the color of the category it labels; the fertile sample
        // also passes the peak color as a further argument.
        BaseDateView pdfDryDateView = findViewById(R.id.pdf_dry_dateView);
        pdfDryDateView.setBackground(R.color.mucusDry, null, null, null, null);

        BaseDateView pdfBleedingDateView = findViewById(R.id.pdf_bleeding_dateView);
        pdfBleedingDateView.setBackground(R.color.bleeding, null, null, null, null);

        BaseDateView pdfSpottingDateView = findViewById(R.id.pdf_spotting_dateView);
        pdfSpottingDateView.setBackground(R.color.bleedingSpotting, null, null, null, null);

        BaseDateView pdfBrownDateView = findViewById(R.id.pdf_brown_dateView);
        pdfBrownDateView.setBackground(R.color.bleedingBrown, null, null, null, null);

        BaseDateView pdfMoistDateView = findViewById(R.id.pdf_moist_dateView);
        pdfMoistDateView.setBackground(R.color.mucusMoist, null, null, null, null);

        BaseDateView pdfSlipperyDateView = findViewById(R.id.pdf_slippery_dateView);
        pdfSlipperyDateView.setBackground(R.color.mucusSlippery, null, null, null, null);

        BaseDateView pdfPastyDateView = findViewById(R.id.pdf_pasty_dateView);
        pdfPastyDateView.setBackground(R.color.mucusPasty, null, null, null, null);

        BaseDateView pdfFertileDateView = findViewById(R.id.pdf_fertile_dateView);
        pdfFertileDateView.setBackground(R.color.fertile, null, R.color.peak, null, null);

        BaseDateView pdfPeakDateView = findViewById(R.id.pdf_peak_dateView);
        pdfPeakDateView.setBackground(R.color.peak, null, null, null, null);
    }

    /**
     * Stage keys with no matching case give an empty string, so they add nothing visible to the
     * joined list.
     */
    private String translateStageString(String stage) {
        switch (stage) {
            case "perimenopause":
                return getContext().getString(R.string.perimenopause_goal_title);
            case "menopause":
                return getContext().getString(R.string.menopause_goal_title);
            case "pregnant":
                return getContext().getString(R.string.pregnant_goal_title);
            case "breastfeeding":
                return getContext().getString(R.string.breastfeeding_goal_title);
            case "postnatal":
                return getContext().getString(R.string.postnatal_goal_title);
        }
        return "";
    }

    /**
     * The page and total are passed as strings into the format resource; page 2 of 5 fills it with
     * "2" and "5".
     */
    protected void setPageFooter(int page, int total) {
        TextView footerRightText = findViewById(R.id.footer_right);
        footerRightText.setText(getContext().getString(R.string.base_report_page_of_total_text,
                Integer.toString(page), Integer.toString(total)));
    }
}
