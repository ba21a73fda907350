/*
 * Relays host broadcasts to WidgetUpdater. Each deleted id loses its saved type, and each id due
 * for an update is redrawn from its saved type. A null id array is ignored.
 */
package com.zalrabex.morph.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public class WidgetProvider extends AppWidgetProvider
{
	@Override
	public void onDeleted( Context context, int[] appWidgetIds )
	{
		if ( appWidgetIds != null )
		{
			for ( int id : appWidgetIds )
			{
				WidgetUpdater.removeWidgetType( context, id );
			}
		}
	}
	
	@Override
	public void onUpdate( Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds )
	{
		if ( appWidgetIds != null )
		{
			for ( int id : appWidgetIds )
			{
				WidgetUpdater.updateWidget( context, id );
			}
		}
	}
}
