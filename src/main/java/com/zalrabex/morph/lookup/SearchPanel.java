/*
 * Builds a lookup pane with a coloured header holding a close button and a title, a white bar with
 * a single-line search field, and a result list fed by an adapter that the listener supplies.
 * setup must run first: it stores the listener, category and side, then builds the views, and most
 * other public methods rely on searchField or resultList. Typing passes through the text watcher,
 * which normalises the text and calls filter, and filter hands it to the adapter. Taps on the
 * close button and on list rows go back to the listener with the stored category and side.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.lookup.adapter.BaseMorphAdapter;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchPanel
        extends RelativeLayout
        implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * unitIndex and unitSide come from setup and are passed back unchanged to createResults and
     * onValuePicked.
     */
    private int unitIndex;
    private int unitSide;
    private Listener listener;
    private View divider;
    private SearchTextWatcher textWatcher = null;
    private boolean landscape = false;

    private ListView listView;
    protected EditText searchField;
    protected BaseMorphAdapter resultList;

    public SearchPanel(Context context)
    {
        super(context);

        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Order matters here. buildHeader creates searchField and the bar that the divider and list
     * are placed below, so it must run before both. listener must already be set, because
     * createResults is called on it. The divider fills the space below the search bar, and the
     * list, added after it, draws over it.
     */
    private void buildLayout(int titleRes, int[] style)
    {
        Context context = getContext();

        if (ViewUtils.isLollipopOrLater())
            setElevation(ViewUtils.dpToPx(context, 6));

        buildHeader(titleRes, style);

        RelativeLayout.LayoutParams params;

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, getValueListBelowId());

        divider = new View(getContext());
        divider.setLayoutParams(params);
        divider.setBackgroundColor(0xFFEEEEEE);
        addView(divider);

        textWatcher = new SearchTextWatcher(this);
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        searchField.addTextChangedListener(textWatcher);

        listView = new ListView(context);
        updateListLayout();
        listView.setOnItemClickListener(this);
        styleList(listView);

        resultList = listener.createResults(this.unitIndex, this.unitSide);
        listView.setAdapter(resultList);
        addView(listView);
    }

    /**
     * Does nothing before buildLayout creates the list. In landscape on xlarge screens the list is
     * inset 200dp on each side over a near-white background; otherwise it spans the full width
     * with a transparent background.
     */
    private void updateListLayout()
    {
        if (listView != null)
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, getValueListBelowId());

            boolean xlg = landscape && ViewUtils.isXLargeScreen(getContext());

            if (xlg)
                params.rightMargin = params.leftMargin = ViewUtils.dpToPx(getContext(), 200);

            listView.setLayoutParams(params);
            listView.setBackgroundColor(xlg ? 0xFFFAFAFA : 0);
        }
    }

    public void showKeyboard()
    {
        searchField.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchField, InputMethodManager.SHOW_FORCED);
    }

    /**
     * style needs at least two entries, because style[1] colours both the header and the close
     * button. The header is pinned to the top. The search bar under it is as tall as the mic
     * button size, and its id is the one getValueListBelowId returns.
     */
    protected void buildHeader(int titleRes, int[] style)
    {
        Context context = getContext();
        int iconSize;
        int fieldMargin;
        RelativeLayout.LayoutParams params;
        RelativeLayout header;

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        header = new RelativeLayout(context);
        header.setId(31415);
        header.setLayoutParams(params);
        header.setBackgroundColor(style[1]);
        addView(header);

        boolean lollipopOrLater = ViewUtils.isLollipopOrLater();

        if (lollipopOrLater)
            header.setElevation(ViewUtils.dpToPx(context, 2));

        fieldMargin = ViewUtils.dpToPx(context, 18);
        iconSize = ViewUtils.getMicButtonSize(context);

        Drawable drawable = ViewUtils.getDrawableCompat(context, R.drawable.close).mutate();
        drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // close button
        View button = ViewUtils.createIconButton(context, this, style[1], 31, drawable, iconSize);
        // The 31 passed to createIconButton matches the id the title is placed right of and the id
        // onClick treats as the close button.
        button.setLayoutParams(params);
        header.addView(button);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, 31);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = iconSize;

        TextView label = new TextView(context);
        label.setLayoutParams(params);
        label.setText(context.getResources().getString(titleRes).toUpperCase());
        FontUtils.applyRobotoRegular(label);
        ViewUtils.applyTextSize(label, 18);
        label.setSingleLine(true);
        label.setTextColor(0xFFFFFFFF);
        header.addView(label);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconSize);
        params.addRule(RelativeLayout.BELOW, 31415);

        FrameLayout frame = new FrameLayout(context);
        frame.setId(314151);
        frame.setLayoutParams(params);
        frame.setBackgroundColor(0xFFFFFFFF);
        addView(frame);

        if (lollipopOrLater)
            frame.setElevation(ViewUtils.dpToPx(context, 2));

        FrameLayout.LayoutParams fieldParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        fieldParams.leftMargin = fieldMargin;
        fieldParams.rightMargin = fieldMargin;

        searchField = new EditText(context);
        searchField.setLayoutParams(fieldParams);
        // The hint is the search string followed by a space and an ellipsis.
        searchField.setHint(context.getResources().getString(R.string.search) + " \u2026");
        searchField.setHintTextColor(0xFFC1C1C1);
        searchField.setBackgroundColor(0);
        frame.addView(searchField);
    }

    protected void styleList(ListView listView)
    {
        ViewUtils.applySelector(listView);
    }

    /**
     * The fields are stored before buildLayout because createResults receives them. Each call to
     * setup builds and adds a whole new set of views.
     */
    public void setup(Listener listener, int category, int position, int headerTitle, int[] colorset)
    {
        this.listener = listener;
        this.unitIndex = category;
        this.unitSide = position;

        buildLayout(headerTitle, colorset);
    }

    /**
     * Ignored until setup has created the adapter. The text is passed on as given, which from the
     * watcher means lower-cased and trimmed, and possibly null.
     */
    public void filter(String search)
    {
        if (resultList != null)
            resultList.search(search);
    }

    /**
     * Only the first value is used. Setting lastText first means that when the restored text is
     * already lower-case and trimmed, for example "kg", the watcher sees no change and skips
     * filtering, so the explicit filter call runs the search once. The cursor is placed at the end
     * of the text.
     */
    public void restoreSearch(ArrayList<String> values)
    {
        if (values != null && values.size() > 0 && searchField != null)
        {
            String text = values.get(0);

            textWatcher.setLastText(text);
            searchField.setText(text);
            searchField.setSelection(text.length());
            filter(text);
        }
    }

    public void setLandscape(boolean landscape)
    {
        if (this.landscape != landscape)
        {
            this.landscape = landscape;
            updateListLayout();
        }
    }

    /**
     * Returns false when there is no adapter; otherwise the adapter decides whether it handled the
     * message.
     */
    public boolean handleMessage(Message msg)
    {
        return resultList != null && resultList.handleMessage(msg);
    }

    public void hideKeyboard()
    {
        searchField.clearFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    public void start()
    {
        if (resultList != null)
            resultList.onStart();
    }

    public void stop()
    {
        if (resultList != null)
            resultList.clearCache();
    }

    /**
     * After this, clicks and item picks do nothing because both check listener, while the adapter
     * and views stay in place.
     */
    public void release()
    {
        hideKeyboard();
        stop();
        listener = null;
    }

    /**
     * Both methods toggle a hardware layer on the divider and do nothing before the divider
     * exists.
     */
    public void showDivider()
    {
        if (divider != null)
            ViewUtils.enableHardwareLayer(divider);
    }

    public void hideDivider()
    {
        if (divider != null)
            ViewUtils.clearHardwareLayer(divider);
    }

    public ListView getListView()
    {
        return listView;
    }

    /**
     * Subclasses can override this to change what the divider and list are placed below; the id
     * must belong to a view in this layout.
     */
    protected int getValueListBelowId()
    {
        return 314151;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view's id is matched against 31 and 32. The close case does nothing once
        // release has cleared the listener.
        switch (view.getId())
        {
            case 31: // close button
                if (listener != null)
                    listener.onClose();

                break;

            case 32: // voice search button
                ((MainActivity) getContext()).startVoiceSearch();

                break;
        }
    }

    /**
     * Rows for which the adapter's isSelectable returns false go to the listener along with the
     * stored category and side; other rows do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        if (listener != null && resultList != null)
        {
            Object value = resultList.getItem(position);

            if (!resultList.isSelectable(value))
                listener.onValuePicked(unitIndex, unitSide, value);
        }
    }

    /**
     * Holds the panel through a WeakReference, so the watcher attached to the field does not by
     * itself keep the panel reachable. If the panel is gone, changes are ignored and lastText
     * stays as it was.
     */
    private static class SearchTextWatcher
            implements TextWatcher
    {
        private String lastText = null;
        private final WeakReference<SearchPanel> owner;

        public SearchTextWatcher(SearchPanel owner)
        {
            this.owner = new WeakReference<>(owner);
        }

        public void setLastText(String lastText)
        {
            this.lastText = lastText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count)
        {
            // Not needed
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
            // Not needed
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // Example: typing " Metre " yields "metre". A null editable gives null, which is still
            // passed to filter when lastText is non-empty.
            String str = editable != null ? editable.toString().toLowerCase().trim() : null;

            // While lastText is null or empty, every change filters, even to the same text;
            // otherwise only a changed normalised string does.
            if (TextUtils.isEmpty(lastText) || !lastText.equals(str))
            {
                SearchPanel p = owner.get();

                if (p != null)
                {
                    lastText = str;
                    p.filter(str);
                }
            }
        }
    }

    /**
     * Implemented by the host: createResults supplies the list adapter, and onValuePicked and
     * onClose receive the user's choice or dismissal.
     */
    public interface Listener
    {
        void onValuePicked(int categoryId, int position, Object value);

        void onClose();

        BaseMorphAdapter createResults(int category, int position);
    }
}
