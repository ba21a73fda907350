/*
 * Lets the user pick what a newly placed app widget shows. onCreate reads the widget id from the
 * launch intent and presets a cancelled result carrying that id, then shows a WidgetTypeGridView.
 * If there is no valid id, it finishes instead. When the grid reports a choice through
 * onTypeChosen, the type is saved and rendered through WidgetUpdater, and the activity finishes
 * with RESULT_OK.
 */
package com.zalrabex.morph.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalrabex.morph.util.ViewUtils;

public class WidgetConfigActivity extends Activity
{
	/**
	 * Stays INVALID_APPWIDGET_ID when the intent has no extras or no id, which makes onCreate
	 * finish before building the grid.
	 */
	private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		Window w = getWindow();
		
		w.setBackgroundDrawable( new ColorDrawable( 0 ) );
		
		w.setFormat( PixelFormat.RGBA_8888 );
		
		// Clearing the translucent flag and enabling system bar drawing lets the status bar colour
		// set below show on Lollipop and later.
		if ( ViewUtils.isLollipopOrLater() )
		{
			w.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
			w.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
		}
		
		// Only non-tablets are locked to portrait.
		if ( !ViewUtils.isTablet( this ) )
		{
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
		
		ViewUtils.setStatusBarColor( getWindow(), 0xffa9a9a9 );
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		if ( extras != null )
		{
			widgetId = extras.getInt( AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID );
		}
		
		// The cancelled result is set first, so finishing here or backing out of the grid returns
		// RESULT_CANCELED; onTypeChosen overwrites it.
		Intent resultValue = new Intent();
		
		resultValue.putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId );
		setResult( RESULT_CANCELED, resultValue );
		
		if ( widgetId == AppWidgetManager.INVALID_APPWIDGET_ID )
		{
			finish();
		}
		else
		{
			buildGrid();
		}
	}
	
	private void buildGrid()
	{
		WidgetTypeGridView view = new WidgetTypeGridView( this );
		
		view.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
		
		setContentView( view );
	}
	
	/**
	 * Receives the tapped cell's view id, which is its type id, and saves the type, which also
	 * renders the widget before the result is sent.
	 */
	public void onTypeChosen( int type )
	{
		WidgetUpdater.saveWidgetType( this, widgetId, type );
		
		Intent resultValue = new Intent();
		
		resultValue.putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId );
		setResult( RESULT_OK, resultValue );
		
		finish();
	}
}
