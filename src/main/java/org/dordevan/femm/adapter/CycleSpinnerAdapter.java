/*
 * Feeds cycle labels to a spinner. The closed spinner shows just the cycle title, and the open
 * drop-down list shows the title with its duration. Both views use the same layout and are filled
 * by createView, which reuses recycled views through a holder stored as the view's tag.
 */
package org.dordevan.femm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.dordevan.femm.model.vo.CycleLabel;

/**
 * CycleSpinnerAdapter Implementation, shows cycle labels in a spinner
 *
 */
public class CycleSpinnerAdapter  extends ArrayAdapter<CycleLabel> {

    private int layoutResourceId;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("d/MM/yy", Locale.getDefault());

    public CycleSpinnerAdapter(Context context, int resource, List<CycleLabel> objects) {
        super(context, resource, objects);

        // Kept so createView can inflate the same layout for both the closed view and the
        // drop-down rows.
        layoutResourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(getCycleLabel(getItem(position)), convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return createView(getCycleLabelWithDates(getItem(position)), convertView, parent);
    }

    private View createView(String text, View convertView, ViewGroup parent){

        ViewHolder holder;

        // A fresh view gets a holder attached as its tag; a recycled view returns that holder,
        // which avoids repeating the findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(
                    getContext()).inflate(layoutResourceId, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(text);
        return convertView;
    }

    private String getCycleLabel(CycleLabel label){

       return label.cycleTitle;
    }

    private String getCycleLabelWithDates(CycleLabel label){

        // Appends the duration only when it is non-null and non-empty: title "Cycle 3" with
        // duration "28 days" gives "Cycle 3: 28 days", while a null or empty duration gives just
        // "Cycle 3".
        if(label.cycleDuration != null && !"".equals(label.cycleDuration)){
            return label.cycleTitle + ": " + label.cycleDuration;
        }else {
            return label.cycleTitle;
        }
    }

    class ViewHolder {
        TextView textView;

        ViewHolder(View v){
            // The layout must contain a TextView with the platform id text1, or textView is null.
            textView = v.findViewById(android.R.id.text1);
        }
    }
}
