/*
 * Draws and pushes app widget contents, keyed by the type saved for each widget id under "w_type_"
 * + id in the main preferences. saveWidgetType stores a choice and renders it at once.
 * updateWidget and updateWidgetsOfType redraw from the stored type and skip ids that have none,
 * and removeWidgetType drops the key. renderWidget builds a bitmap from a template tinted with the
 * type's palette colour, overlays the type's glyph, and sets a click intent that opens
 * MainActivity with the type.
 */
package com.zalrabex.morph.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.lookup.UnitGridView;
import com.zalrabex.morph.settings.Palettes;
import com.zalrabex.morph.settings.SettingsStore;
import com.zalrabex.morph.util.ViewUtils;

public class WidgetUpdater
{
	public static void updateWidget( Context context, int widgetId )
	{
		SharedPreferences prefs = SettingsStore.getPrefs( context );

		int type = prefs.getInt( "w_type_" + widgetId, -1 );

		// -1 marks an id with no saved type; such widgets are left as they are.
		if ( type > -1 )
		{
			renderWidget( context, widgetId, type );
		}
	}

	public static void saveWidgetType( Context context, int widgetId, int type )
	{
		SettingsStore.putInt( context, "w_type_" + widgetId, type );

		renderWidget( context, widgetId, type );
	}

	/**
	 * Linear search of unitTable by column 0; returns null for an unlisted type, which makes
	 * renderWidget do nothing.
	 */
	private static int[] findTypeInfo( int type )
	{
		for ( int i = 0; i < UnitGridView.unitTable.length; i++ )
		{
			if ( UnitGridView.unitTable[i][0] == type )
			{
				return UnitGridView.unitTable[i];
			}
		}

		return null;
	}

	public static void removeWidgetType( Context context, int widgetId )
	{
		SharedPreferences prefs = SettingsStore.getPrefs( context );

		SharedPreferences.Editor editor = prefs.edit();

		editor.remove( "w_type_" + widgetId );

		editor.apply();
	}

	public static void renderWidget( Context context, int widgetId, int type )
	{
		int[] typeInfo = findTypeInfo( type );

		if ( typeInfo == null )
		{
			return;
		}

		Intent createIntent = new Intent( context, MainActivity.class );

		createIntent.setAction( "com.zalrabex.morph.from_widget" );

		createIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES );

		createIntent.putExtra( "w_utid", type );

		Drawable tmpl = ViewUtils.getDrawableCompat( context, R.drawable.widget_tmpl );

		tmpl.setBounds( 0, 0, tmpl.getIntrinsicWidth(), tmpl.getIntrinsicHeight() );

		// The bitmap has the template's intrinsic size, and all later positions are in those
		// pixels.
		Bitmap bmp = Bitmap.createBitmap( tmpl.getIntrinsicWidth(), tmpl.getIntrinsicHeight(), Bitmap.Config.ARGB_8888 );

		Canvas c = new Canvas( bmp );

		tmpl.draw( c );

		int[] typePalette = Palettes.getPaletteColors( SettingsStore.getUts( context, type ) );

		// MULTIPLY tints the drawn template with palette colour 1 and keeps transparent pixels
		// transparent.
		c.drawColor( typePalette[1], PorterDuff.Mode.MULTIPLY );

		// Column 2 of the type's table row is used as the glyph drawable id.
		Drawable glyph = ViewUtils.getDrawableCompat( context, typeInfo[2] );

		int gW = (int) ( 0.78f * tmpl.getIntrinsicWidth() );

		// The glyph keeps its aspect ratio at 78% of the template width, e.g. template 200 and
		// glyph 100x50 give gW 156 and gH 78.
		int gH = (int) ( ( (float) glyph.getIntrinsicHeight() / glyph.getIntrinsicWidth() ) * gW );

		// A divisor of 2 centres the glyph; 1.7 shifts it right and 2.1 left, so template 200 with
		// gW 156 gives left 22, 25 or 20.
		float leftRatio = 2.0f;

		if ( type == 1000 )
		{
			leftRatio = 1.7f;
		}
		else if ( type == 4000 )
		{
			leftRatio = 2.1f;
		}

		int left = (int) ( ( tmpl.getIntrinsicWidth() - gW ) / leftRatio );
		int top = ( tmpl.getIntrinsicHeight() - gH ) / 2;

		glyph.setBounds( left, top, left + gW, top + gH );
		glyph.draw( c );

		RemoteViews rViews = new RemoteViews( context.getPackageName(), R.layout.widget_layout );

		rViews.setImageViewBitmap( R.id.w_img, bmp );

		// The type is the request code, so widgets of different types get separate PendingIntents
		// while widgets of one type share one.
		rViews.setOnClickPendingIntent( R.id.w_img, PendingIntent.getActivity( context, type, createIntent, 0 ) );

		AppWidgetManager.getInstance( context ).updateAppWidget( widgetId, rViews );
	}

	public static void updateWidgetsOfType( Context context, int targetType )
	{
		// Every placed widget of this provider is checked, and only those whose saved type equals
		// targetType are redrawn.
		int[] ids = AppWidgetManager.getInstance( context ).getAppWidgetIds( new ComponentName( context, WidgetProvider.class ) );

		if ( ids != null )
		{
			for ( int id : ids )
			{
				SharedPreferences prefs = SettingsStore.getPrefs( context );

				int type = prefs.getInt( "w_type_" + id, -1 );

				if ( type == targetType )
				{
					updateWidget( context, id );
				}
			}
		}
	}
}
