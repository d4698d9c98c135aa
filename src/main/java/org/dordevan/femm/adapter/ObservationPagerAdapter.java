/*
 * Builds the row of observation tabs for one cycle day. The fluid tab always comes first, followed
 * by one tab for each recognised active data-entry category, in the order given. Pages are
 * inflated in instantiateItem and recorded by position in the pages map, so selection changes
 * restyle only pages that are currently alive; destroyItem removes them again. setCurrentPosition
 * deselects every tab, selects one and notifies the handler. updateCycleDate stores a new day and
 * repeats that selection, so icons switch to their filled variants when the day holds data for a
 * category.
 */
package org.dordevan.femm.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.OrderItem;

public class ObservationPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    private ArrayList<ObservationItem> observations;

    private CycleDay cycleDay;
    private final List<OrderItem> activeDataEntryCategories;
    private List<String> bleedingEnumList;
    private List<String> mucusEnumList;

    /**
     * Receives the chosen position each time setCurrentPosition runs; it may be null, in which
     * case no notification is sent.
     */
    private ObservationPagerOnSelectkHandler onSelectHandler;

    /**
     * Live page views keyed by pager position. Positions not yet instantiated, or already
     * destroyed, are absent, and selectPosition and deselectPosition leave those positions
     * untouched.
     */
    private SparseArray<View> pages = new SparseArray<>();

    /**
     * Written by selectPosition before its range check, so an out-of-range value is also
     * remembered. instantiateItem compares a new page's position against it to decide its initial
     * style.
     */
    private int currentPosition;

    public ObservationPagerAdapter(Context context, List<OrderItem> activeCategories) {
        this.bleedingEnumList = Arrays.asList("light", "medium", "heavy", "spotting", "brown");
        // Order matters: getFilledImageId adds this list's index of the day's mucus value to a row
        // offset, so dry, pasty, moist and slippery give offsets 0 to 3, and a null or unlisted
        // value gives -1.
        this.mucusEnumList = Arrays.asList("dry", "pasty", "moist", "slippery");

        this.context = context;
        this.activeDataEntryCategories = activeCategories;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        observations = new ArrayList<>();
        // The fluid icons form a 19-entry table: indexes 0-4 are bleeding with no mucus and then
        // dry to slippery, 5-9 spotting, 10-14 brown, and 15-18 no bleeding with dry to slippery.
        // getFilledImageId indexes into this table.
        observations.add(new ObservationItem(context.getString(R.string.observation_fluid),
                ObservationCategory.FLUID,
                R.drawable.vct_fluid_active,
                R.drawable.vct_fluid_unselected,
                new int[]{
                        R.drawable.vct_fluid_filled_bleeding_none,
                        R.drawable.vct_fluid_filled_bleeding_dry,
                        R.drawable.vct_fluid_filled_bleeding_pasty,
                        R.drawable.vct_fluid_filled_bleeding_moist,
                        R.drawable.vct_fluid_filled_bleeding_slippery,
                        R.drawable.vct_fluid_filled_spotting_none,
                        R.drawable.vct_fluid_filled_spotting_dry,
                        R.drawable.vct_fluid_filled_spotting_pasty,
                        R.drawable.vct_fluid_filled_spotting_moist,
                        R.drawable.vct_fluid_filled_spotting_slippery,
                        R.drawable.vct_fluid_filled_brown_none,
                        R.drawable.vct_fluid_filled_brown_dry,
                        R.drawable.vct_fluid_filled_brown_pasty,
                        R.drawable.vct_fluid_filled_brown_moist,
                        R.drawable.vct_fluid_filled_brown_slippery,
                        R.drawable.vct_fluid_filled_none_dry,
                        R.drawable.vct_fluid_filled_none_pasty,
                        R.drawable.vct_fluid_filled_none_moist,
                        R.drawable.vct_fluid_filled_none_slippery
                }));

        // Tab order follows the active categories list. Category types not matched below add no
        // tab, and a repeated type adds a second tab.
        for (int i = 0; i < activeCategories.size(); i++) {
            switch (activeCategories.get(i).categoryType) {

                case OrderItem.TYPE_DATA_ENTRY_INTERCOURSE:
                    observations.add(new ObservationItem(
                            context.getString(R.string.observation_intercourse),
                            ObservationCategory.INTERCOURSE,
                            R.drawable.vct_intercourse_active,
                            R.drawable.vct_intercourse_inactive,
                            R.drawable.vct_intercourse_filled));
                    break;

                case OrderItem.TYPE_DATA_ENTRY_LUTERINE:
                    observations.add(new ObservationItem(
                            context.getString(R.string.observation_lh),
                            ObservationCategory.LH,
                            R.drawable.vct_lh_active,
                            R.drawable.vct_lh_inactive,
                            R.drawable.vct_lh__filled));
                    break;

                case OrderItem.TYPE_DATA_ENTRY_PREGNANCY:
                    observations.add(new ObservationItem(
                            context.getString(R.string.observation_pregnancy),
                            ObservationCategory.PREGNANCY,
                            R.drawable.vct_pregnancy_active,
                            R.drawable.vct_pregnancy_inactive,
                            R.drawable.vct_pregnancy_filled));
                    break;

                case OrderItem.TYPE_DATA_ENTRY_TEMPERATURE:
                    observations.add(new ObservationItem(
                            context.getString(R.string.observation_bbt),
                            ObservationCategory.BBT,
                            R.drawable.vct_bbt_active,
                            R.drawable.vct_bbt_inactive,
                            R.drawable.vct_bbt_filled));
                    break;

                case OrderItem.TYPE_DATA_ENTRY_PHYSICAL_SYMPTOMS:
                    observations.add(new ObservationItem(
                            context.getString(R.string.observation_physical),
                            ObservationCategory.PHYSICAL,
                            R.drawable.vct_physical_active,
                            R.drawable.vct_physical_inactive,
                            R.drawable.vct_physical_filled));
                    break;

                case OrderItem.TYPE_DATA_ENTRY_EMOTIONAL_SYMPTOMS:
                    observations.add(new ObservationItem(
                            context.getString(R.string.observation_emotional),
                            ObservationCategory.EMOTIONAL,
                            R.drawable.vct_emotional_active,
                            R.drawable.vct_emotional_inactive,
                            R.drawable.vct_emotional_filled));
                    break;

                case OrderItem.TYPE_DATA_ENTRY_MEDICATIONS:
                    observations.add(new ObservationItem(
                            context.getString(R.string.observation_medication),
                            ObservationCategory.MEDICATION,
                            R.drawable.vct_medication_active,
                            R.drawable.vct_medication_inactive,
                            R.drawable.vct_medication_filled));
                    break;

                case OrderItem.TYPE_DATA_ENTRY_NOTES:
                    observations.add(new ObservationItem(
                            context.getString(R.string.observation_notes),
                            ObservationCategory.NOTES,
                            R.drawable.vct_notes_active,
                            R.drawable.vct_notes_inactive,
                            R.drawable.vct_notes_filled));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reapplies the selection at the current position so the icons reflect the new day's data.
     * This also calls the select handler again with the same position.
     */
    public void updateCycleDate(CycleDay cycleDay) {
        this.cycleDay = cycleDay;
        setCurrentPosition(currentPosition);
    }

    @Override
    public int getCount() {
        return observations.size();
    }

    /**
     * Returns each tab's share of the pager width. The context must be an Activity for the cast to
     * succeed. The screen width is converted to dp, and a per-language tab width in dp is divided
     * by it.
     */
    @Override
    public float getPageWidth(int position) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int numTabs = getCount();
        float newDensity = 0.f;
        float density = metrics.widthPixels / metrics.density;
        String language = Locale.getDefault().getLanguage();

        // Languages with longer labels get wider tabs: 82, 72, 82 or 94 dp, and 68 dp for every
        // other language.
        if ("es".equals(language)) {
            newDensity = 82f / density;
        } else if ("hu".equals(language)) {
            newDensity = 72f / density;
        } else if ("pt".equals(language)) {
            newDensity = 82f / density;
        } else if ("fr".equals(language)) {
            newDensity = 94f / density;
        } else {
            newDensity = 68f / density;
        }

        // Example: on a 360 dp wide screen with 9 tabs in English, 68/360 ≈ 0.189 beats 1/9 ≈
        // 0.111, so the tabs overflow and scroll. With only 2 tabs, 0.5 wins and the tabs split
        // the width evenly.
        return Math.max(((1.f / numTabs)), newDensity);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return observations.get(position).name;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Inflates without attaching, because the view is added to the container explicitly below.
        View view = layoutInflater.inflate(R.layout.pager_item_observation, container, false);
        ObservationItem observationItem = observations.get(position);

        TextView nameTextView = view.findViewById(R.id.nameTextView);
        nameTextView.setText(observationItem.name);

        ImageView imageView = view.findViewById(R.id.icon);
        imageView.setImageDrawable(ContextCompat.getDrawable(context,
                observationItem.imageInactive));

        // The click listener captures this page's position, so tapping the page selects its tab.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentPosition(position);
            }
        });

        container.addView(view);

        // The page must be registered before select or deselect runs, because both look the view
        // up in pages and skip positions that have no view.
        pages.append(position, view);
        if (position == currentPosition) {
            selectPosition(position);
        } else {
            deselectPosition(position);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    /**
     * Deselecting every position first leaves at most one selected indicator visible. The handler
     * is called even when the position is unchanged or out of range.
     */
    public void setCurrentPosition(int position) {
        for (int i = 0; i < observations.size(); i++) {
            deselectPosition(i);
        }
        selectPosition(position);

        if (onSelectHandler != null) {
            onSelectHandler.onPositionSelect(position);
        }
    }

    /**
     * A filled icon takes precedence over the active icon, so a tab with data keeps its filled
     * icon when selected; only the indicator marks the selection.
     */
    private void selectPosition(int position) {

        currentPosition = position;

        if (position >= observations.size() || position < 0) {
            return;
        }

        ObservationItem obs = observations.get(position);
        View view = pages.get(position);

        if (view != null) {

            int imageId = isFilled(obs.category) ?
                    getFilledImageId(obs) : obs.imageActive;

            ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(
                    ContextCompat.getDrawable(context, imageId));

            view.findViewById(R.id.selected_indicator).setVisibility(View.VISIBLE);
        }
    }

    private void deselectPosition(int position) {

        if (position >= observations.size() || position < 0) {
            return;
        }

        ObservationItem obs = observations.get(position);
        View view = pages.get(position);

        if (view != null) {

            // As in selectPosition, the filled icon wins over the inactive icon, so tabs with data
            // stay filled while unselected.
            int imageId = isFilled(obs.category) ? getFilledImageId(obs) : obs.imageInactive;

            ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(ContextCompat
                    .getDrawable(context, imageId));

            view.findViewById(R.id.selected_indicator).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns false when no cycle day is set. Fluid counts as filled if either bleeding or mucus
     * is non-empty. The symptom and medication categories count as filled if their list is
     * non-empty, and the other categories if their value is non-null.
     */
    private boolean isFilled(ObservationCategory category) {
        boolean result = false;

        if (cycleDay != null) {
            switch (category) {
                case FLUID:
                    result = (cycleDay.realmGet$bleeding() != null && !""
                            .equals(cycleDay.realmGet$bleeding())) ||
                            (cycleDay.realmGet$mucus() != null && !""
                                    .equals(cycleDay.realmGet$mucus()));
                    break;

                case INTERCOURSE:
                    result = (cycleDay.realmGet$intercourse() != null);
                    break;

                case LH:
                    result = (cycleDay.realmGet$lhTesting() != null);
                    break;

                case PREGNANCY:
                    result = (cycleDay.realmGet$pregnancyTest() != null);
                    break;

                case BBT:
                    result = (cycleDay.realmGet$bodyTemp() != null);
                    break;

                case PHYSICAL:
                    result = (cycleDay.realmGet$physicalSymptoms().size() > 0);
                    break;

                case EMOTIONAL:
                    result = (cycleDay.realmGet$emotionalSymptoms().size() > 0);
                    break;

                case MEDICATION:
                    result = (cycleDay.realmGet$medication().size() > 0);
                    break;

                case NOTES:
                    result = (cycleDay.realmGet$note() != null);
                    break;
            }
        }

        return result;
    }

    /**
     * Only reached after isFilled returned true, so cycleDay is set. Non-fluid tabs use their
     * single filled image. Fluid tabs combine a bleeding row offset with the mucus index.
     * Examples: "spotting" with "moist" gives 6 + 2 = 8, the spotting_moist icon. "medium" with
     * null mucus gives 1 + (-1) = 0, the bleeding_none icon. No bleeding with "dry" gives 15 + 0 =
     * 15, the none_dry icon.
     */
    private int getFilledImageId(ObservationItem observation) {
        int imageIndex = 0;

        if (observation.category == ObservationCategory.FLUID) {

            if (cycleDay.realmGet$bleeding() != null && !"".equals(cycleDay.realmGet$bleeding())) {
                switch (cycleDay.realmGet$bleeding()) {
                    // Light, medium and heavy share one icon row, so bleeding strength does not
                    // change the icon.
                    case "heavy":
                    case "medium":
                    case "light":
                        imageIndex = 1;
                        break;
                    case "spotting":
                        imageIndex = 6;
                        break;
                    case "brown":
                        imageIndex = 11;
                        break;
                    // An unrecognised bleeding value is treated as no bleeding.
                    default:
                        imageIndex = 15;
                }
            } else {
                imageIndex = 15;
            }
            imageIndex += mucusEnumList.indexOf(cycleDay.realmGet$mucus());
            return observation.getFilledImage(imageIndex);
        }

        return observation.imageFilled;
    }

    /**
     * The five-argument constructor sets only imageFilled, and the array constructor sets only
     * filledArr. Each leaves the other at 0 or null, so getFilledImage works only for the fluid
     * item.
     */
    private class ObservationItem {
        String name;
        public ObservationCategory category;
        int imageActive;
        int imageInactive;
        int imageFilled;
        int[] filledArr;
        public boolean filled;

        ObservationItem(String name, ObservationCategory category, int activeImage, int
                inactiveImage, int filledImage) {
            this.name = name;
            this.category = category;
            this.imageActive = activeImage;
            this.imageInactive = inactiveImage;
            this.imageFilled = filledImage;
        }

        ObservationItem(String name, ObservationCategory category, int activeImage, int
                inactiveImage, int[] filledImages) {
            this.name = name;
            this.category = category;
            this.imageActive = activeImage;
            this.imageInactive = inactiveImage;
            this.filledArr = filledImages;
        }

        public int getFilledImage(int index) {
            return filledArr[index];
        }
    }

    public enum ObservationCategory {
        FLUID, INTERCOURSE, LH, PREGNANCY, BBT, PHYSICAL, EMOTIONAL, MEDICATION, NOTES
    }

    public void setOnSelectHandler(ObservationPagerOnSelectkHandler onSelectHandler) {
        this.onSelectHandler = onSelectHandler;
    }

    public interface ObservationPagerOnSelectkHandler {
        void onPositionSelect(int position);
    }
}
