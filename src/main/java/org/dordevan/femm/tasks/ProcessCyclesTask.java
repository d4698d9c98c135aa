package org.dordevan.femm.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;

/**
 * Interleaves the cycles' days row by row, so day k of cycle i lands at k * cycleCount + i, with
 * null for a cycle that has no day k. For example, cycles of 2 and 1 days give [a0, b0, a1, null].
 */
public class ProcessCyclesTask extends AsyncTask<List<Cycle>, Integer, List<CycleDay>> {

    @Override
    protected List<CycleDay> doInBackground(List<Cycle>... params) {
        // Only the first argument is used; an empty cycle list returns an empty list after one
        // pass.
        List<Cycle> allCycles = params[0];
        List<CycleDay> processedCycleDaysList = new ArrayList<CycleDay>();
        boolean atLeastOneCycleHasRemainingDays = true;
        int dayIndex = 0; //index of the cycle day taken from every cycle in this pass
        int pos = 0; //the pos is to keep track of the number of cycledays processed = dayIndex * number of cycles extracted

        while(atLeastOneCycleHasRemainingDays) {
            //set again below if any cycle still has days after this pass
            atLeastOneCycleHasRemainingDays = false;
            for(int i=0; i < allCycles.size(); i++){
                Cycle cycle = allCycles.get(i);
                //check if there are any cycle days remaining for this cycle
                if(cycle.realmGet$cycleDays() != null && cycle.realmGet$cycleDays().size() > dayIndex){
                    processedCycleDaysList.add(cycle.realmGet$cycleDays().get(dayIndex));
                    if (cycle.realmGet$cycleDays().get(dayIndex).today) {
                        Log.v(this.getClass().getSimpleName(), "FOUND TODAY at position : " + pos);
                    }
                    //our loop will continue until cycles are exhausted via this flag once at least one has remaining days to add
                    if (!atLeastOneCycleHasRemainingDays && (cycle.realmGet$cycleDays().size() <= dayIndex + 1)) {
                        atLeastOneCycleHasRemainingDays = false;
                    } else {
                        atLeastOneCycleHasRemainingDays = true;
                    }
                } else {
                    //this cycle has no day at this index, keep its slot with a placeholder
                    processedCycleDaysList.add(null);
                }
                pos++;
            }
            dayIndex++; //reached the end
            Log.v(this.getClass().getSimpleName(), "atLeastOneCycleHasReaminingDays : " + dayIndex + " | " +atLeastOneCycleHasRemainingDays);
        } //loop again until all the cycles are exhausted of remaining days
        return processedCycleDaysList;
    }
}
