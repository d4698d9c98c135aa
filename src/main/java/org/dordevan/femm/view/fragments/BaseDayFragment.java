package org.dordevan.femm.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;

import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.model.vo.CustomSymptom;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.GridMarginUtils;
import org.dordevan.femm.view.WebViewActivity;
import org.dordevan.femm.view.components.ToggleLabelButton;

/**
 * Common functionality for day fragments.
 *
 */
public abstract class BaseDayFragment extends BaseFragment
        implements CycleController.CycleDateChangeListener
{
    protected boolean ignoreButtonCheckEvents = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This relies on cycleController being injected before onCreate. Registration here is
        // paired with removal in onDestroy.
        cycleController.addOnCycleDateChangeListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removing the listener stops the controller from calling back into a destroyed fragment.
        cycleController.removeCycleDateChangeListener(this);
    }

    /**
     * Restore the view state when the date is changed
     * @param day
     * @param isNewDate
     * @param hasPendingModifications
     */
    @Override
    public void cycleDateChanged(CycleDay day, boolean isNewDate, boolean hasPendingModifications)
    {
        // Only a new date reloads selections. Pending modifications leave the view untouched.
        if(isNewDate)
        {
            restoreSelections(day);
        }
    }

    /**
     * This is called when the date is changed to update the view with the data for
     * the current date
     * @param aCycleDay
     */
    protected abstract void restoreSelections(CycleDay aCycleDay);

    protected void calculateMargins(GridLayout gridLayout, int screenMarginSize)
    {
        // The same margin is used on both sides.
        calculateMargins(gridLayout, screenMarginSize, screenMarginSize);
    }

    protected void calculateMargins(GridLayout gridLayout, int screenMarginSize1, int screenMarginSize2)
    {
        // Every day fragment shares these fixed grid arguments, so changing a number here changes
        // the layout of all subclasses.
        GridMarginUtils.distributeGridLayoutMargins(gridLayout, 70, 8, screenMarginSize1, screenMarginSize2, 3, false);
    }


    protected void initInfoButton(View infoButton, final String url)
    {
        infoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Log.v(getClass().getSimpleName(), "clickhandler show infoview via webviwew " + url);
                trackInfoButtonClick(url);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // This key must match the one WebViewActivity reads its URL from.
                intent.putExtra(WebViewActivity.WEBVIEW_ACTIVITY_URL, url);
                startActivity(intent);
            }
        });
    }

    private void trackInfoButtonClick(String url) {
    }

    /**
     * Attempts to determine the index for a new custom symptom so buttons are alphabetical
     */
    protected int getPositionForNewSymptom(GridLayout gridLayout, CustomSymptom customSymptom)
    {
        //if display name is null or empty, assume we don't have enough info to guess... just put on the end
        if (customSymptom.displayName == null || customSymptom.displayName.isEmpty())
        {
            // The last child is assumed to be a non-symptom button. With 5 children this returns
            // 4, putting the new symptom just before it. An empty grid gives -1.
            return gridLayout.getChildCount() - 1;
        }

        //for each existing symptom which is a custom symptom, see if it places alphabetically after the custom symptom
        //if so, return that position. if not, continue. worst case, put on the end
        //since there's currently a button at the end always, it's always safe to use the last index
        for (int i = 0; i < gridLayout.getChildCount() - 1; i++)
        {
            // This cast is outside the try below, so every child except the last must be a
            // ToggleLabelButton or the method throws.
            ToggleLabelButton labelButton = (ToggleLabelButton) gridLayout.getChildAt(i);
            try
            {
                // Non-String tags throw ClassCastException here, which is caught so that child is
                // skipped.
                String tag = (String) labelButton.getTag();
                // Only custom symptoms are compared. Built-in buttons are skipped, so a new
                // symptom can land between them.
                if (tag != null && tag.startsWith("custom_"))
                {
                    String label = labelButton.getLabel();
                    if (label != null && !"".equals(label))
                    {
                        // The comparison is case-sensitive. For example, "apple".compareTo("Zinc")
                        // > 0, so "Zinc" is placed before "apple". The first larger label wins,
                        // which assumes existing custom buttons are already in order.
                        if (label.compareTo(customSymptom.displayName) > 0)
                        {
                            return i;
                        }
                    }
                }
            } catch (ClassCastException e)
            { }
        }
        // If no custom label sorts after the new name, it goes just before the trailing button.
        return gridLayout.getChildCount() - 1;
    }
}
