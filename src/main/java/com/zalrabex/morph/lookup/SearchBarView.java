/*
 * Replaces the inherited header with a white search bar holding a back button, a text field with a
 * two-size hint and, when speech recognition is available, a mic button. On Lollipop and later the
 * bar casts an elevation shadow; earlier versions get a 1dp grey line view below it instead.
 * getValueListBelowId returns whichever of those two views is lowest, so the result list sits
 * beneath the header in either case. styleList also removes the list dividers.
 */
package com.zalrabex.morph.lookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrabex.morph.R;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.MorphUtils;
import com.zalrabex.morph.util.ViewUtils;

public class SearchBarView extends SearchPanel {

    public SearchBarView(Context context) {
        super(context);
    }

    @Override
    protected void buildHeader(int titleRes, int[] style) {
        Context context = getContext();
        RelativeLayout.LayoutParams searchPanelLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout searchPanel = new LinearLayout(context);
        // This id is the BELOW anchor for the pre-Lollipop line and the list anchor on Lollipop
        // and later, so it must match getValueListBelowId.
        searchPanel.setId(3141590);
        searchPanel.setOrientation(LinearLayout.HORIZONTAL);
        searchPanel.setLayoutParams(searchPanelLayoutParams);
        searchPanel.setBackgroundColor(Color.WHITE);
        addView(searchPanel);

        int padding = ViewUtils.dpToPx(context, 18);

        // Decides both whether a mic button is added and whether the field needs its own end
        // padding.
        final boolean hasVoiceSearch = MorphUtils.isSpeechRecognitionAvailable(context);

        // mutate() gives this drawable its own state, so the grey tint does not change other users
        // of the same resource.
        Drawable backButtonDrawable = ViewUtils.getDrawableCompat(context, R.drawable.back).mutate();
        backButtonDrawable.setColorFilter(0xFF757575, PorterDuff.Mode.SRC_IN);
        final int iconSize = ViewUtils.getMicButtonSize(context);
        // Ids 31 and 32 tell the back and mic buttons apart for this view, which is passed as
        // their listener.
        View backButton = ViewUtils.createIconButton(context, this, Color.WHITE, 31,
                backButtonDrawable, iconSize);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchPanel.addView(backButton);

        // The hint is the search label, a space, then an example; only the example part, from the
        // prefix length to the end, is shrunk to 82% size.
        String searchPrefix = context.getResources().getString(R.string.search) + " ";
        String eg = context.getResources().getString(R.string.search_eg);
        SpannableString hint = new SpannableString(searchPrefix + eg);
        FontUtils.applyRelativeSize(hint, 0.82f, searchPrefix.length(), hint.length());
        searchField = new EditText(context);
        // Zero width with weight 1 lets the field take all the width left between the buttons.
        searchField.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        searchField.setHint(hint);
        searchField.setHintTextColor(0xFFC1C1C1);
        searchField.setBackgroundColor(Color.TRANSPARENT);
        searchPanel.addView(searchField);

        if (hasVoiceSearch) {
            Drawable micDrawable = ViewUtils.getDrawableCompat(context, R.drawable.mic).mutate();
            micDrawable.setColorFilter(0xFF757575, PorterDuff.Mode.SRC_IN);
            View micButton = ViewUtils.createIconButton(context, this, Color.WHITE, 32,
                    micDrawable, iconSize);
            micButton.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            searchPanel.addView(micButton);
        } else {
            // Without a mic button, 18dp of end padding keeps the text off the bar's right edge.
            searchField.setPadding(0, 0, padding, 0);
        }

        if (ViewUtils.isLollipopOrLater()) {
            searchPanel.setElevation(ViewUtils.dpToPx(context, 2));
        } else {
            // thin line under the panel in place of the elevation shadow
            RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(context, 1));
            lineLayoutParams.addRule(RelativeLayout.BELOW, 3141590);
            FrameLayout line = new FrameLayout(context);
            // Before Lollipop the list is anchored to this id, see getValueListBelowId.
            line.setId(3141591);
            line.setLayoutParams(lineLayoutParams);
            line.setBackgroundColor(Color.WHITE);
            addView(line);
            View lineShade = new View(context);
            lineShade.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A translucent black child over the white line yields a faint grey stroke.
            lineShade.setBackgroundColor(0x22000000);
            line.addView(lineShade);
        }
    }

    @Override
    protected void styleList(ListView list) {
        super.styleList(list);
        // Called after the base styling, so any divider set there is removed.
        list.setDivider(null);
    }

    @Override
    protected int getValueListBelowId() {
        return ViewUtils.isLollipopOrLater() ? 3141590 : 3141591;
    }

}
