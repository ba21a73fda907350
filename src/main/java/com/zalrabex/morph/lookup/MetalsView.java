/*
 * Shows metal prices as a list with one row per rate, converting each between a mass unit and a
 * currency in either direction. Rates arrive only as Handler messages: background tasks read or
 * download them and post code 17, which onMessage passes to setRates and the RateAdapter. A
 * repeating message 16 runs RefreshCheckTask. onShow starts it and onHide cancels it, and the task
 * either downloads new quotes or posts 19 with the remaining wait. unitMode is shared by the
 * header rows, the adapter and onClick, and each toggle persists it.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.currency.WordLists;
import com.zalrabex.morph.currency.rates.ChoiceDao;
import com.zalrabex.morph.currency.rates.ConversionRate;
import com.zalrabex.morph.currency.rates.RateDao;
import com.zalrabex.morph.currency.rates.RateUpdateTask;
import com.zalrabex.morph.currency.rates.RateUpdateThread;
import com.zalrabex.morph.currency.rates.Unit;
import com.zalrabex.morph.currency.rates.UnitDao;
import com.zalrabex.morph.lookup.adapter.BaseMorphAdapter;
import com.zalrabex.morph.lookup.adapter.FilterableListAdapter;
import com.zalrabex.morph.lookup.adapter.ResourceListAdapter;
import com.zalrabex.morph.settings.SettingsStore;
import com.zalrabex.morph.units.MassUnits;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.MorphUtils;
import com.zalrabex.morph.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class MetalsView extends ConverterPanel {

	/**
	 * Either 1 or 2. Mode 1 puts the mass unit in the first header row and rows show the value
	 * times the scale in a currency. Mode 2 swaps the rows and shows the scale divided by the
	 * value in the mass unit.
	 */
	private int unitMode = 1;
	/**
	 * The last currency unit given to setSource. A mode toggle re-applies it so the currency moves
	 * to the other header row.
	 */
	private Unit selectedSource;
	private RateAdapter rateAdapter;
	/**
	 * The code of selectedSource. It is handed to the currency picker in createResults.
	 */
	private String selectedCode = null;
	/**
	 * The same instance goes to RateAdapter and to the mass-unit picker as its resolver, so
	 * labels, symbols and conversions all come from one object.
	 */
	private final MassUnits converter = new MassUnits();

	public MetalsView(Context context) {
		super(context);
		this.unitMode = SettingsStore.getMetalsViewMode(context);
	}

	// Toggles between the two unit modes and refreshes labels and rows.
	private void toggleUnitMode() {
		// The new mode is persisted before the rows are rebound. Labels and source are then bound
		// again because both move to the opposite header row. While selectedSource is still null,
		// setSource leaves the currency row as it was.
		this.unitMode = (this.unitMode == 1) ? 2 : 1;
		Context context = getContext();
		SettingsStore.putInt(context, "com.zalrabex.morph.mvm", this.unitMode);
		showUnitLabels(SettingsStore.getMetalMassUnit(context));
		this.setSource(this.selectedSource);
		if (this.rateAdapter != null) {
			rateAdapter.setMode(this.unitMode);
		}
	}

	/**
	 * A null source is ignored and the previous selection stays. The currency code always goes to
	 * the header row that showUnitLabels does not use in the same mode.
	 */
	private void setSource(Unit source) {

		if (source != null) {
			selectedSource = source;
			this.selectedCode = source.getCode();
			if (this.unitMode == 1) {
				bindSecondRow(selectedCode, null, true);
			} else {
				bindFirstRow(selectedCode, null, true);
			}
		}

	}

	/**
	 * A null list does nothing, so the list stays hidden. InitialFetchTask posts null when it
	 * fails. The first rate's target becomes the current currency. The adapter is built once and
	 * keeps this first list object as its storage; later lists are copied into it with clear and
	 * addAll. The mass unit is applied right after construction because the adapter starts with
	 * unitIndex -1.
	 */
	private void setRates(List<ConversionRate> rates) {
		if (rates != null) {
			if (rates.size() > 0) {
				setSource(rates.get(0).getTarget());
			}

			Context context = getContext();
			if (rateAdapter == null) {
				rateAdapter = new RateAdapter(context, rates, converter, unitMode);
				rateAdapter.setUnit(SettingsStore.getMetalMassUnit(context));
			} else {
				rateAdapter.setRates(rates);
			}

			if (listView.getVisibility() != View.VISIBLE) {
				listView.setVisibility(View.VISIBLE);
			}
			listView.setAdapter(rateAdapter);
		}
	}

	/**
	 * Symbol and name come from resource ids. An id of 0 leaves that label null. The row chosen is
	 * the opposite of the one setSource fills.
	 */
	private void showUnitLabels(int unit) {
		
		Context context = getContext();
		int resId = converter.getUnitSymbol(unit);
		String title = null;
		String subtitle = null;
		
		if (resId != 0) {
			title = context.getResources().getString(resId);
		}
		
		resId = converter.getUnitName(unit);
		if (resId != 0) {
			subtitle = context.getResources().getString(resId);
		}

		if (this.unitMode == 1) {
			bindFirstRow(title, subtitle, false);
		} else {
			bindSecondRow(title, subtitle, false);
		}
		
	}

	@Override
	protected void setMultiplier(double value) {
		// The factor is stored under unit type 10, the value getViewUnitType returns. The adapter
		// redraws only when the scale actually changes.
		super.setMultiplier(value);
		
		Context context = getContext();
		SettingsStore.saveFactor(context, 10, value);
		if (rateAdapter != null) {
			rateAdapter.setScale(value);
		}
	}

	@Override
	public void onValuePicked(int category, int position, Object value) {
	
		// A null value is ignored entirely, so the list panel stays open as well.
		if (value != null) {
			MainActivity activity = getMainActivity();
			if (category == 1) {
				// Category 1 is a currency choice. The pending refresh check is cancelled here,
				// and QuoteTask posts 16 when it finishes, which restarts the cycle.
				cancelMessage(16);
				new QuoteTask(activity, value.toString()).start();
			} else if (category == 11000) {
				int massUnit = (Integer)value;
				SettingsStore.putInt(activity, "com.zalrabex.morph.lmau", massUnit);
				if (rateAdapter != null) {
					rateAdapter.setUnit(massUnit);
				}
				showUnitLabels(massUnit);
			}
					
			resetRotation();
			animateListPanel(false, false);
		}
		
	}

	@Override
	protected boolean createContent() {
		
		// The fetch starts before any view is built. Its result does not come back from this call
		// but arrives later as message 17.
		new InitialFetchTask(getMainActivity()).start();
		super.createContent();
		MainActivity activity = getMainActivity();
		boolean isXLarge = ViewUtils.isXLargeScreen(activity);
		int[] unitType = getUnitTypeStyle();
		this.addView(buildHeader(R.string.metals, unitType));
		
		if (isXLarge) {
			addDivider(BASE_ID);
		}

		RelativeLayout container = getResizableContainer();
		container.addView(buildRows(unitType));
		
		if (!isXLarge) {
			addDivider(ROWS);
		}
		
		// Only the mass-unit labels can be shown now. The currency row is filled once rates arrive
		// and setSource runs.
		showUnitLabels(SettingsStore.getMetalMassUnit(activity));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, 
			RelativeLayout.LayoutParams.MATCH_PARENT
		);
		
		// The list sits under ROWS, the rows that buildRows puts in the same
		// container on every screen size.
		lp.addRule(RelativeLayout.BELOW, ROWS);
		listView = new ListView(activity);
		listView.setLayoutParams(lp);
		listView.setDivider(new ColorDrawable(637534208));
		listView.setDividerHeight(this.dp(1));
		// The list stays hidden until setRates receives a non-null list.
		listView.setVisibility(View.GONE);
		ViewUtils.applySelector(listView);
		applyOrientation();

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The tag is the RowHolder set by createRow. The click counts as handled whenever
				// such a row exists, even when its value text is empty and nothing is copied.
				if (rateAdapter != null && view != null && view.getTag() != null) {
					TextView textView = ((RateAdapter.RowHolder) view.getTag()).valueView;
					CharSequence text = textView.getText();
					if (!TextUtils.isEmpty(text)) {
						MorphUtils.copyToClipboard(MetalsView.this, text.toString());
					}
					return true;
				} else {
					return false;
				}
			}
			
		});
		
		container.addView(listView);
		container.addView(buildMenuButton());
		return true;
		
	}

	@Override
	public boolean onMessage(Message msg) {
		
		// Rates loaded. The last-update notice appears only when the first rate has a positive
		// date. A null list changes nothing.
		if (msg.what == 17) {
			setRates((List<ConversionRate>)msg.obj);
			if (rateAdapter != null && rateAdapter.getRates() != null
				&& rateAdapter.getRates().size() > 0 && rateAdapter.getRates().get(0).getDate() > 0L) {
				showMessage(MorphUtils.formatLastUpdate(getContext(), rateAdapter.getRates().get(0).getDate()), 10);
			}
			return true;
			
		} else if (msg.what == 13) {
			// With no payload, this reloads the stored rates through InitialFetchTask.
			if (msg.obj == null) {
				new InitialFetchTask(getMainActivity()).start();
			}
			return true;
			
		} else if (msg.what == 16 && this.isActive()) {
			MainActivity activity = getMainActivity();
			new RefreshCheckTask(activity).start();
			long delay = 10800000L;
			this.sendDelayed(16, null, delay);
			return true;
			
		} else if (msg.what == 18) {
			showMessage(getContext().getResources().getString(R.string.updating), 1);
			return true;
			
		} else if (msg.what == 19) {
			// The pending 16 is cancelled first, so only one refresh check is ever queued.
			cancelMessage(16);
			long delay = ((Long)msg.obj).longValue();
			sendDelayed(16, null, delay);
			return true;
			
		} else if (msg.what == 1001) {
			// RefreshCheckTask posts this when no metal quote could be updated.
			showMessage(getContext().getResources().getString(R.string.no_data_fetched), 2, 5000L);
			return true;
			
		} else if (msg.what == 1000) {
			showMessage(getContext().getResources().getString(R.string.no_connection), 2, 5000L);
			return true;

		} else {
			return super.onMessage(msg);
		}
		
	}

	@Override
	public BaseMorphAdapter createResults(int category, int position) {
		
		// The mass-unit list is built with the stored unit, and the converter resolves its
		// entries. Any other category opens the currency list, given selectedCode.
		if (category == 11000) {
			
			int massUnit = SettingsStore.getMetalMassUnit(this.getContext());
			int color = (getUnitTypeStyle())[1];
			ResourceListAdapter adapter = new ResourceListAdapter(this.getContext(), category, massUnit, color);
			adapter.onStart();
			adapter.setResolver(this.converter);
			return adapter;
			
		} else {
	        FilterableListAdapter adapter = new FilterableListAdapter(this.getContext(), category, selectedCode, (getUnitTypeStyle())[1]);
	        adapter.onStart();
	        adapter.reload();
	        return adapter;
		}
		
	}

	@Override
	public boolean handleBack() {
		
		if (!super.handleBack()) {
			// When the base class does not consume back, this navigates back to the category grid
			// (type 0). Back is always reported as handled.
			getMainActivity().navigateTo(getViewTypeId(), 0, null);
		}
		return true;
		
	}

	@Override
	protected boolean isItemHidden(int itemId) {
		
		// For any item other than 10, when the adapter holds rates whose first date is positive,
		// this shows the last-update time and reports the item as hidden. Otherwise the base class
		// decides.
		if ((itemId != 10) 
			&& this.rateAdapter != null 
			&& this.rateAdapter.getRates() != null
			&& this.rateAdapter.getRates().size() > 0 
			&& this.rateAdapter.getRates().get(0).getDate() > 0L) {
			showMessage(MorphUtils.formatLastUpdate(getContext(), 
					this.rateAdapter.getRates().get(0).getDate()), 10);
			return true;
		} else {
			return super.isItemHidden(itemId);
		}
		
	}

	@Override
	public int getViewTypeId() {
		return 2;
	}

	@Override
	protected int getViewUnitType() {
		return 10;
	}

	@Override
	protected boolean hasTitleRow() {
		return false;
	}

	@Override
	public void onShow() {
		super.onShow();
		// A zero delay runs the refresh check at once on every show.
		this.sendDelayed(16, null, 0L);
	}

	@Override
	public void onHide() {
		this.cancelMessage(16);
		super.onHide();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View view) {
		
		// The two source buttons swap roles with the mode. In mode 1, FIRST_ROW_BODY opens the
		// mass-unit picker (11000), and in mode 2 it opens the currency picker.
		switch (view.getId()) {

			case FIRST_ROW_BODY: 
				if (this.unitMode == 1) {
					openListPane(11000, 11000);
				} else {
					openListPane(1, 2);
				}
				break;

			case SECOND_ROW_BODY:
				if (this.unitMode == 1) {
					openListPane(1, 2);
				} else {
					openListPane(11000, 11000);
				}
				break;

			case MENU_BUTTON:
				this.toggleUnitMode();
				rotateMenuButton();
				break;
			
			default: 
				super.onClick(view);
				break;

		}
		
	}

	/**
	 * Stores the picked currency code as choice 2 and posts its rates as 17. It posts 16 in every
	 * case, even when saving returns null, so the refresh cycle cancelled in onValuePicked always
	 * resumes.
	 */
	private static class QuoteTask extends RateUpdateThread {
	
		private final String code;

		public QuoteTask(MainActivity activity, String code) {
		    super(activity);
		    this.code = code;
		}

		@Override
		protected void doWork(WordLists db) {
			Unit unit = ChoiceDao.saveChoice(db, 2, 1, code);
			if (unit != null) {
				List<ConversionRate> rates = RateDao.getRatesViaUsd(db, unit);
				postToActivity(17, rates, 0);
			}
			postToActivity(16, null, 0);
		}
		
	}


	private static class RefreshCheckTask extends RateUpdateTask {
	
		public RefreshCheckTask(MainActivity activity) {
			super(activity);
		}

		@Override
		protected boolean shouldUpdate(WordLists db) {
			// Rates count as stale when older than three hours or when the age is negative. For
			// example, an age of 3,600,000 ms posts 19 with 7,200,000, so the next check comes two
			// hours later. Without a chosen base unit this returns false and posts nothing,
			// leaving the three-hour reschedule from message 16 in place.
			final long UPDATE_AFTER = 10800000L;
			Unit base = UnitDao.getChoiceUnit(db, 2);
			boolean update = false;
			if (base != null) {
				long age = RateDao.getRatesAge(db, base.getUnitId());
				if ((age > UPDATE_AFTER) || (age < 0)) {
					update = true;
				}
				if (!update) {
					notifyActivity(19, UPDATE_AFTER - age, 0L);
				}
			}
			return update;
		}

		@Override
		protected void performUpdate(WordLists db) {
			Unit base = UnitDao.getChoiceUnit(db, 2);
			if (base != null) {
				// The updating notice is posted before the downloads so it shows while they run.
				notifyActivity(18, null, 0L);
				// One quote page per metal, priced in the chosen currency (slot 0).
				String currency = buildCurrencyCodes(db)[0];
				boolean updated = false;
				for (String metal : WordLists.getMetalCodes()) {
					// The non-short-circuit |= still calls updateRates for every metal after one
					// succeeds. A single success is enough to post the reloaded rates; none at all
					// posts 1001.
					updated |= updateRates(db, new String[]{metal, currency}, null);
				}
				if (updated) {
					List<ConversionRate> rates = RateDao.getRatesForUnit(db, base);
					notifyActivity(17, rates, 0L);
				} else {
					notifyActivity(1001, null, 0L);
				}
			}
		}

	}

	private static class InitialFetchTask extends RateUpdateThread {
	
		public InitialFetchTask(MainActivity activity) {
			super(activity);
		}

		@Override
		protected void doWork(WordLists db) {
			// Any exception while reading the choice or its rates posts null. setRates ignores
			// null, so the view keeps whatever it showed.
			try {
				Unit unit = UnitDao.getChoiceUnit(db, 2);
				List<ConversionRate> rates = RateDao.getRatesViaUsd(db, unit);
				postToActivity(17, rates, 0);
			} catch (Exception e) {
				postToActivity(17, null, 0);
			}
		}

	}

	private static class RateAdapter extends BaseAdapter {
	
		private final Context context;
		private final MassUnits converter;
		private final List<ConversionRate> rates;
		/**
		 * Maps a base code to its localized label. An empty result is not treated as a hit, so
		 * that code is looked up again next time.
		 */
		private HashMap<String, String> labelCache;
		private int mode;
		/**
		 * Stays -1 until setUnit runs. MetalsView calls it right after building the adapter.
		 */
		private int unitIndex;
		/**
		 * The multiplier from setMultiplier. Mode 1 multiplies the value by it, and mode 2 divides
		 * it by the value.
		 */
		private double scale;
		/**
		 * One formatter is reused for every row. formatValue re-applies its pattern on each call.
		 */
		private final DecimalFormat rateFormat;

		public RateAdapter(Context context, List<ConversionRate> rates, 
			MassUnits converter, int unitMode) {
			this.labelCache = new HashMap<String, String>();
			this.unitIndex = -1;
			this.scale = 1.0d;
			this.mode = 1;
			this.rateFormat = new DecimalFormat();
			this.context = context;
			this.converter = converter;
			this.rates = rates;
			this.mode = unitMode;
		}

		private String convertedText(String text) {

			String convert = this.labelCache.get(text);

			if (TextUtils.isEmpty(convert)) {
				convert = MorphUtils.getLocalizedStringResource
						(this.context, text, 10);
				this.labelCache.put(text, convert);
			}
			
			return convert;
			
		}

		/**
		 * Rows are 59 dp high. The label has weight 0.42 and the value weight 1, so beside the 1
		 * dp divider the label gets about 30% (0.42 / 1.42) of the width. The holder is stored as
		 * the tag for getView and the long-click listener.
		 */
		private View createRow() {

			RowHolder holder = new RowHolder();
			int hPad = ViewUtils.dpToPx(this.context, 12);
			int vPad = ViewUtils.dpToPx(this.context, 5);
			LinearLayout layout = new LinearLayout(this.context);

			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
					ViewUtils.dpToPx(this.context, 59)));
			TextView labelView = new TextView(this.context);
			labelView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.42f));
			labelView.setTextColor(-13750738);
			labelView.setGravity(Gravity.CENTER_VERTICAL);
			labelView.setSingleLine(true);

			FontUtils.applyRobotoRegular(labelView);
			ViewUtils.applyTextSize(labelView, 16);

			labelView.setPadding(hPad, 0, vPad, 0);
			holder.labelView = labelView;
			layout.addView(labelView);
			View view = new View(this.context);
			view.setLayoutParams(new LinearLayout.LayoutParams
					(ViewUtils.dpToPx(this.context, 1), LinearLayout.LayoutParams.MATCH_PARENT));
			view.setBackgroundColor(637534208);
			layout.addView(view);
			TextView valueView = new TextView(this.context);
			int weight = 1;
			valueView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));
			valueView.setTextColor(-13750738);
			FontUtils.applyRubikLight(valueView);
			ViewUtils.applyTextSize(valueView, 24);
			valueView.setGravity(Gravity.CENTER_VERTICAL);
			valueView.setPadding(ViewUtils.dpToPx(this.context, 13), 0, hPad, 0);
			valueView.setSingleLine(true);
			holder.valueView = valueView;
			layout.addView(valueView);
			layout.setTag(holder);
			return layout;
			
		}

		private String formatValue(double value) {
			
			// Gives two to four decimals with no grouping. For example, 1234.5 becomes "1234.50"
			// and 1.23456 becomes "1.2346".
			this.rateFormat.applyPattern("0.00##");
			return this.rateFormat.format(value);
			
		}
		
		public List<ConversionRate> getRates() {
			return this.rates;
		}

		/**
		 * Like setUnit and setMode, this redraws only when the value changes. setRates always
		 * redraws.
		 */
		public void setScale(double scale) {
			if (this.scale != scale) {
				this.scale = scale;
				notifyDataSetChanged();
			}
		}

		public void setUnit(int unitIndex) {
			if (this.unitIndex != unitIndex) {
				this.unitIndex = unitIndex;
				notifyDataSetChanged();
			}
		}

		public void setRates(List<ConversionRate> rates) {
			this.rates.clear();
			this.rates.addAll(rates);
			notifyDataSetChanged();
		}

		public void setMode(int unitMode) {
			if (this.mode != unitMode) {
				this.mode = unitMode;
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return this.rates.size();
		}

		@Override
		public Object getItem(int position) {
			return rates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, as getItemId returns.
			return true;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ConversionRate rate = (ConversionRate)getItem(position);
			// A recycled row is reused as it is; a new row is built only when none is offered.
			if (view == null) {
				view = createRow();
			}

			RowHolder holder = (RowHolder)view.getTag();
			holder.labelView.setText(convertedText(rate.getBase().getCode()));

			double value = rate.getRate();
			int amount = rate.getAmount();

			// For amount -1 or -2, the raw rate passes through converter.convert with 12 or 10 and
			// the selected unitIndex. Any other amount leaves the rate unchanged.
			if (amount == -1) {
				value = this.converter.convert(12, this.unitIndex, value);
			} else if (amount == -2) {
				value = this.converter.convert(10, this.unitIndex, value);
			}

			// For example, a rate of 2000 with scale 3 shows 6000 in mode 1 and 0.0015 in mode 2.
			// In mode 2, a value of zero gives Infinity in double arithmetic.
			value = (this.mode == 1) ? value * this.scale : this.scale / value;
			String unit = "";

			if (this.mode == 1) {
				unit = rate.getTarget().getCode();
			} else {
				unit = context.getResources().getString
						(this.converter.getUnitSymbol(this.unitIndex));
			}

			String formatted;
			if (this.mode == 1) {
				formatted = this.formatValue(value);
			} else {
				formatted = MorphUtils.formatDoubleLocalized
						(this.context, this.rateFormat, value);
			}

			CharSequence text = null;

			if (this.mode == 1) {
				// Only mode 1 with GBP, USD or EUR uses a dedicated price string. Any other code,
				// and every mode 2 row, takes the span path below.
				if ("GBP".equalsIgnoreCase(unit)) {
					text = context.getResources().getString
							(R.string.price_gbp, formatted);
				} else if ("USD".equalsIgnoreCase(unit)) {
					text = context.getResources().getString
							(R.string.price_usd, formatted);
				} else if ("EUR".equalsIgnoreCase(unit)) {
					text = context.getResources().getString
							(R.string.price_eur, formatted);
				}
			}

			if (text == null) {
				// The span shrinks everything after the number to 0.62 size, the space included.
				// For "6000.00 CHF", that is characters 7 to 11.
				text = new SpannableString(formatted + " " + unit);
				FontUtils.applyRelativeSize((SpannableString)text, 0.62F, 
						formatted.length(), text.length());
			}

			holder.valueView.setText(text);
			return view;
			
		}

		/**
		 * The long-click listener in createContent also reads valueView through this holder.
		 */
		public static class RowHolder {
			TextView labelView;
			TextView valueView;
		}

	}

}
