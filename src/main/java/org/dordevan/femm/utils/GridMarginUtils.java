/*
 * Sets the left and right margins, and optionally the width, of every child of a GridLayout so
 * that fixed-size cells are spread across the display width or centered on it. Children are taken
 * in row order with maxCols per row. The first and last columns get an outer margin, and the inner
 * sides get an even margin.
 */
package org.dordevan.femm.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;

import org.dordevan.femm.R;

public class GridMarginUtils {

    /**
     * Uses the grid2 dimension as side padding and keeps the cell size unchanged.
     */
    public static void distributeGridLayoutMargins(GridLayout grid, int cellDimensionDp, int marginSizeDp, int maxCols, int availableCols) {
        distributeGridLayoutMargins(grid, cellDimensionDp, marginSizeDp, maxCols, availableCols, Math.round(grid.getResources().getDimension(R.dimen.grid2)), false);
    }
	
	public static void distributeGridLayoutMargins(GridLayout grid, int cellDimensionDp, int marginSizeDp, int maxCols, int availableCols, int sidePaddingPx, boolean adaptCellSize){
		final WindowManager wm = (WindowManager) grid.getContext().getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int displayWidth = metrics.widthPixels;
		
		int cellDimensionPx = Math.round(PixelUtils.pxFromDp(grid.getContext(), cellDimensionDp));
		// With adaptCellSize set, cells that would overflow shrink to an even share of the width;
		// for example, 1080 / 7 = 154px.
		if (cellDimensionPx*availableCols > displayWidth && adaptCellSize){
            cellDimensionPx = displayWidth/availableCols;
        }
		int availableWidth = displayWidth - (sidePaddingPx*2);
		int usedWidth = cellDimensionPx*maxCols;
		int unusedWidth = availableWidth - usedWidth;
		
		int numberOfMargins = maxCols*2;
		int remainingWidth = availableWidth - cellDimensionPx*availableCols;
		// Half of the leftover width per available column. For example, a 1080px display with 16px
		// padding leaves 1048px, and seven 120px cells leave 208px, so 208 / 14 = 14px;
		// availableCols must be positive.
		int defaultMargins = remainingWidth / (2*availableCols);
		int numberOfChildren = grid.getChildCount();
		int marginSizePx = Math.round(PixelUtils.pxFromDp(grid.getContext(), marginSizeDp));
		int newMargin = 0; //outer margin of the first and last column
		
		//determine the appropriate margin
		if (defaultMargins > marginSizePx) { //centered - centers the rows
			//width taken up (to center) with max side padding set
			numberOfMargins -= 2;
			// The inner margins are fixed at marginSizePx, and the outer edges split the rest. For
			// example, with 7 columns and a 10px margin, (208 - 12*10) / 2 = 44px.
			newMargin = (unusedWidth - (numberOfMargins*marginSizePx))/2;
			defaultMargins = marginSizePx;
		} else {
			if (availableCols > maxCols){ //center columns
				// For example, 7 available columns, 5 used, 120px cells and a 14px margin give 2 *
				// 148 / 2 = 148px.
				newMargin = (availableCols - maxCols)*(cellDimensionPx+(defaultMargins*2))/2; //width of the missing columns split on both sides
			} else { //columns fill the grid
				newMargin = 0;
			}
		}
		
		for(int c = 0; c < numberOfChildren; c++){
			int left = defaultMargins;
			int right = defaultMargins;
			// maxCols must be positive because it is used as a modulus; with a value of 1, both
			// edges of each child get newMargin.
			if (c%maxCols == 0){
				left = newMargin;
			}
			if ((c+1)%maxCols == 0){
				right = newMargin;
			}
			View child = grid.getChildAt(c);
			GridLayout.LayoutParams lp = (GridLayout.LayoutParams) child.getLayoutParams();
			lp.setMargins(left, lp.topMargin, right, lp.bottomMargin);
			//update the view dynamically
			if (adaptCellSize){
                lp.width = cellDimensionPx;
            }
			// Setting the params again makes the grid lay out the child with its new margins.
			child.setLayoutParams(lp);
		}
	}
}
