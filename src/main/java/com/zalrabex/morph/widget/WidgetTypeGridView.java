/*
 * Grid of tappable type tiles inside a scrolling RelativeLayout, used by WidgetConfigActivity. The
 * constructor creates one BannerView per row of UnitGridView.unitTable, but it positions them only
 * once a column count, cell width and top margin are known. onSizeChanged supplies these values.
 * It first reads values cached in the secondary preferences for the exact width and height.
 * Otherwise it computes them from an icon size and the screen class. Either way, it posts
 * layoutCells to run later. A tap passes the cell's id to the hosting activity.
 */
package com.zalrabex.morph.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalrabex.morph.R;
import com.zalrabex.morph.lookup.BannerView;
import com.zalrabex.morph.lookup.UnitGridView;
import com.zalrabex.morph.settings.SettingsStore;
import com.zalrabex.morph.util.ViewUtils;

public class WidgetTypeGridView extends RelativeLayout implements View.OnClickListener
{
	/**
	 * Size last handled by onSizeChanged; posted runnables compare against it and drop themselves
	 * if the size changed again before they ran.
	 */
	private int lastWidth = -1;
	private int lastHeight = -1;
	
	/**
	 * -1 in any of these three means no layout is known yet; isLayoutValid needs all three set.
	 */
	private int columnCount = -1;
	private int cellWidth = -1;
	private int marginTop = -1;
	private View[] cells = null;
	private RelativeLayout contentLayout = null;
	
	public WidgetTypeGridView( Context context )
	{
		super( context );
		
		buildLayout();
	}
	
	/**
	 * The type id becomes the view id, so onClick can report it and layoutCells can anchor
	 * neighbours to it with RelativeLayout rules.
	 */
	private View createCell( int typeId, int primary, int secondary, int divColor )
	{
		Context context = getContext();
		
		// Cell
		
		BannerView view = new BannerView( context );
		
		view.setId( typeId );
		
		view.setHeader( primary, secondary );
		
		view.setFocusable( true );
		
		view.setOnClickListener( this );
		
		if ( ViewUtils.isLollipopOrLater() )
		{
			view.setElevation( ViewUtils.dpToPx( context, 1 ) );
		}
		
		ViewUtils.setBackgroundCompat( view, UnitGridView.createTileBackground( context, divColor ) );
		
		return view;
	}
	
	/**
	 * The fields are still -1 when the constructor runs this, so the isLayoutValid check fails on
	 * the first build and layout waits for onSizeChanged.
	 */
	private void buildLayout()
	{
		Context context = getContext();
		
		setBackgroundColor( 0xffeeeeee );
		
		ScrollView scrollView = new ScrollView( context );
		
		scrollView.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
		
		addView( scrollView );
		
		contentLayout = new RelativeLayout( context );
		
		contentLayout.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT ) );
		
		scrollView.addView( contentLayout );
		
		populateCells();
		
		if ( isLayoutValid() )
		{
			layoutCells();
		}
	}
	
	/**
	 * Keys end in width_height, e.g. mvpw_tc_1080_1920; a missing or out-of-range value resets all
	 * three to -1 so a partial entry is never used.
	 */
	private void loadLayout( int newWidth, int newHeight )
	{
		SharedPreferences prefs = SettingsStore.getSecondaryPrefs( getContext() );
		
		String size = newWidth + "_" + newHeight;
		marginTop = prefs.getInt( "mvpw_tm_" + size, -1 );
		columnCount = prefs.getInt( "mvpw_tc_" + size, -1 );
		cellWidth = prefs.getInt( "mvpw_tw_" + size, -1 );
		
		if ( marginTop < 0 || columnCount < 1 || cellWidth < 1 )
		{
			marginTop = -1;
			columnCount = -1;
			cellWidth = -1;
		}
	}
	
	private void populateCells()
	{
		Context context = getContext();
		
		// Array index equals table row index; layoutCells relies on that pairing.
		cells = new View[UnitGridView.unitTable.length];
		
		for ( int i = 0; i < UnitGridView.unitTable.length; i++ )
		{
			int typeId = UnitGridView.unitTable[i][0];
			int primary = UnitGridView.unitTable[i][1];
			int secondary = UnitGridView.unitTable[i][2];
			
			// The tile divider colour is entry 1 of the type's palette.
			int[] palette = SettingsStore.getPalette( context, typeId );
			
			View cellView = createCell( typeId, primary, secondary, palette[1] );
			
			cells[i] = cellView;
		}
	}
	
	private void layoutCells()
	{
		if ( contentLayout == null || !isLayoutValid() )
		{
			return;
		}
		
		// Clearing first lets layoutCells run again for a new size without adding any cell twice.
		contentLayout.removeAllViews();
		
		// rulerId is the cell to sit under (0 on the first row), prevRelativeId the cell to the
		// left (0 at each row start).
		int rulerId = 0;
		int prevRelativeId = 0;
		int lastStartCellId = 0;
		int colIndex = 0;
		
		for ( int i = 0; i < UnitGridView.unitTable.length; i++ )
		{
			int typeId = UnitGridView.unitTable[i][0];
			
			if ( i == 0 )
			{
				prevRelativeId = 0;
				lastStartCellId = typeId;
			}
			else
			{
				colIndex++;
				
				// With columnCount 3, i = 3 gives colIndex 3, and 3 % 3 == 0 starts a second row
				// anchored under the cell of i = 0.
				if ( ( colIndex % columnCount ) == 0 )
				{
					colIndex = 0;
					prevRelativeId = 0;
					
					// New row: place it below the first cell of the previous row
					rulerId = lastStartCellId;
					lastStartCellId = typeId;
				}
			}
			
			// The third argument is true for the last columnCount table entries; with 10 entries
			// and 3 columns that is i = 7 to 9.
			cells[i].setLayoutParams( UnitGridView.tileLayoutParams( rulerId, prevRelativeId, ( i >= UnitGridView.unitTable.length - columnCount ), cellWidth, marginTop ) );
			contentLayout.addView( cells[i] );
			
			prevRelativeId = typeId;
		}
		
		// A 1 dp transparent spacer anchored below the last row's first cell; it is skipped only
		// if that id is 0.
		if ( lastStartCellId != 0 )
		{
			Context context = getContext();
			
			RelativeLayout.LayoutParams lP = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, ViewUtils.dpToPx( context, 1 ) );
			
			lP.addRule( RelativeLayout.BELOW, lastStartCellId );
			
			View spacerView = new View( context );
			
			spacerView.setLayoutParams( lP );
			
			spacerView.setBackgroundColor( Color.TRANSPARENT );
			
			contentLayout.addView( spacerView );
		}
	}
	
	private boolean isLayoutValid()
	{
		return ( columnCount > 0 && cellWidth > 0 && marginTop >= 0 );
	}
	
	@Override
	public void onClick( View view )
	{
		( (WidgetConfigActivity) getContext() ).onTypeChosen( view.getId() );
	}
	
	@Override
	protected void onSizeChanged( int width, int height, int oldWidth, int oldHeight )
	{
		// Zero sizes are ignored, and so is an unchanged size, so a repeat call posts no second
		// layout.
		if ( width <= 0 || height <= 0 )
		{
			return;
		}
		
		if ( width != lastWidth || height != lastHeight )
		{
			lastWidth = width;
			lastHeight = height;
		}
		else
		{
			return;
		}
		
		loadLayout( width, height );
		
		Runnable r;
		
		if ( isLayoutValid() )
		{
			// Cached values are already in the fields, so this runnable only lays out, unless the
			// size has changed since.
			r = new Runnable()
			{
				@Override
				public void run()
				{
					if ( lastWidth != width || lastHeight != height )
					{
						return;
					}
					
					layoutCells();
				}
			};
		}
		else
		{
			Context context = getContext();
			
			boolean isXLarge = ViewUtils.isXLargeScreen( context );
			boolean isLarge = ViewUtils.isLargeScreen( context );
			
			// The target cell width is a scaled icon width, with a larger factor on larger screen
			// classes.
			float imgScale = ( isXLarge ) ? 3.42f : ( isLarge ) ? 2.55f : 2.28f;
			
			final int targetCellWidth = (int) ( imgScale * ViewUtils.getDrawableCompat( context, R.drawable.icon_massweight ).getIntrinsicWidth() );
			
			final int minCellMargin = ViewUtils.dpToPx( context, ( isXLarge ) ? 20 : 15 );
			
			int minMarginTop = ViewUtils.dpToPx( context, ( isXLarge ) ? 15 : 8 );
			
			final int newColumnCount;
			final int newCellWidth;
			final int newMarginTop;
			
			// E.g. width 1080, target 300, minCellMargin 40, minMarginTop 21: cCount 3, resW 180,
			// iMargin 160, so cW 306, resW 162, m 40.
			int cCount = ( width / targetCellWidth );
			
			// Narrower than one target cell: one column with a margin of width / 15 on each side,
			// e.g. width 200 gives m 13 and cell 174.
			if ( cCount < 1 )
			{
				cCount = 1;
				
				int m = ( width / 15 );
				
				newColumnCount = cCount;
				newCellWidth = ( width - ( m * 2 ) );
				newMarginTop = m;
			}
			else
			{
				int resW = ( width - ( cCount * targetCellWidth ) );
				
				int iMargin = minCellMargin * ( cCount + 1 );
				
				int cW = targetCellWidth;
				
				// Width beyond the minimum gaps is shared among the cells, then resW is recomputed
				// as what is left for the gaps.
				if ( iMargin <= resW )
				{
					cW += ( resW - iMargin ) / cCount;
					
					resW = width - ( cCount * cW );
				}
				
				int m = ( resW / ( cCount + 1 ) );
				
				// E.g. width 920, target 300, minimum 21: resW 20 gives m 5, so cW becomes
				// round(836 / 3) = 279 and m becomes 83 / 4 = 20.
				if ( m < minMarginTop )
				{
					// Shrink the cells so every gap (one more than the columns) gets the minimum margin
					int MmW = ( width - ( minMarginTop * ( cCount + 1 ) ) );
					
					cW = Math.round( ( float ) MmW / cCount );
					
					m = ( width - ( cCount * cW ) ) / ( cCount + 1 );
				}
				
				newColumnCount = cCount;
				newCellWidth = cW;
				newMarginTop = m;
			}
			
			// Fields are assigned and cached only after the size check, so values computed for a
			// stale size are neither used nor saved; apply writes asynchronously.
			r = new Runnable()
			{
				@Override
				public void run()
				{
					if ( lastWidth != width || lastHeight != height )
					{
						return;
					}
					
					marginTop = newMarginTop;
					columnCount = newColumnCount;
					cellWidth = newCellWidth;
					
					String size = width + "_" + height;
					
					SharedPreferences prefs = SettingsStore.getSecondaryPrefs( getContext() );
					
					SharedPreferences.Editor editor = prefs.edit();
					
					editor.putInt( "mvpw_tm_" + size, marginTop );
					editor.putInt( "mvpw_tc_" + size, columnCount );
					editor.putInt( "mvpw_tw_" + size, cellWidth );
					
					editor.apply();
					
					layoutCells();
				}
			};
		}
		
		post( r );
	}
}
