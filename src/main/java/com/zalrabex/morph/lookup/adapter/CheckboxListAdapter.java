/*
 * Extends the filterable code list so each row carries a checkbox made of two stacked icons: an
 * unchecked one and a checked one tinted with the primary color. The checked item strings are kept
 * in checkedItems. createRowView builds each row and stores its child views in a RowHolder tag,
 * and getView binds the text and shows one icon according to checkedItems. animateCheck flips an
 * item's state, cross-fades the two icons, and hides the outgoing icon once the animation ends.
 * handleMessage adds the codes from a message's unit list to the checked set and refreshes the
 * list.
 */
package com.zalrabex.morph.lookup.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.R;
import com.zalrabex.morph.currency.rates.Unit;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckboxListAdapter extends FilterableListAdapter
{
    /**
     * Checked item strings, compared with equals; the add paths in animateCheck and handleMessage
     * keep duplicates out.
     */
    private final List<String> checkedItems = new ArrayList<>();
    private Drawable checkOnDrawable;
    private Drawable checkOffDrawable;

    public CheckboxListAdapter(final Context context, final int mode, final String selectedItem, final int primaryColor)
    {
        super(context, mode, selectedItem, primaryColor);
        checkOffDrawable = ViewUtils.getDrawableCompat(context, R.drawable.checkbox);
        // mutate() gives this icon its own drawable state, so the color filter below tints only
        // this adapter's checked icon and not other users of the same resource.
        checkOnDrawable = ViewUtils.getDrawableCompat(context, R.drawable.checkbox_selected).mutate();
        // A primaryColor of 0 leaves the checked icon in its own colors; otherwise SRC_IN paints
        // the icon's opaque pixels in that color.
        if (primaryColor != 0)
        {
            checkOnDrawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Toggle the checked state of the item at the given position and animate its check icons
     */
    public void animateCheck(final View parent, final View convertView, final int position)
    {
        final String item = getItem(position).toString();

        // convertView must be a row built by createRowView, whose tag is the RowHolder;
        // rightSpacer holds the checked icon and leftSpacer the unchecked one.
        final RowHolder holder = (RowHolder) convertView.getTag();
        final View rightSpacer = holder.rightSpacer;
        final View leftSpacer = holder.leftSpacer;

        // Both icons are shown for the cross-fade; they sit at the same spot in the
        // RelativeLayout, so one covers the other.
        rightSpacer.setVisibility(View.VISIBLE);
        leftSpacer.setVisibility(View.VISIBLE);

        // The new state is the opposite of current membership: an unchecked item becomes checked
        // and is added, a checked one is removed.
        final boolean checked = !checkedItems.contains(item);
        if (checked)
        {
            checkedItems.add(item);
        }
        else
        {
            checkedItems.remove(item);
        }

        // Start values: when checking, the checked icon starts invisible at scale 0 and the
        // unchecked icon fully opaque; when unchecking, the checked icon starts full size and the
        // unchecked one at alpha 0.
        rightSpacer.setAlpha(checked ? 0 : 1);
        rightSpacer.setScaleX(checked ? 0 : 1);
        rightSpacer.setScaleY(checked ? 0 : 1);
        leftSpacer.setAlpha(checked ? 1 : 0);

        // Targets are the reverse of the start values, so checking grows and fades in the checked
        // icon while the unchecked icon fades out, and unchecking does the opposite.
        final PropertyValuesHolder checkDrawableViewScaleX = PropertyValuesHolder.ofFloat("scaleX", checked ? 1 : 0);
        final PropertyValuesHolder checkDrawableViewScaleY = PropertyValuesHolder.ofFloat("scaleY", checked ? 1 : 0);
        final PropertyValuesHolder checkDrawableViewAlpha = PropertyValuesHolder.ofFloat("alpha", checked ? 1 : 0);
        final ObjectAnimator checkOnAnimator = ObjectAnimator.ofPropertyValuesHolder(rightSpacer, checkDrawableViewAlpha, checkDrawableViewScaleX, checkDrawableViewScaleY);
        final ObjectAnimator checkOffAnimator = ObjectAnimator.ofFloat(leftSpacer, "alpha", checked ? 0 : 1);

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(checkOnAnimator, checkOffAnimator);
        set.setInterpolator(new LinearInterpolator());
        // Both animators run together for 80 ms at constant speed.
        set.setDuration(80);
        set.addListener(new AnimatorListenerAdapter()
        {
            // Makes sure the cleanup below is posted only once, even if onAnimationEnd is called
            // more than once for this set.
            private boolean ended = false;

            @Override
            public void onAnimationEnd(final Animator animation)
            {
                if (!ended)
                {
                    ended = true;
                    // Cleanup runs as a task posted to the parent: the icon that ended visible is
                    // snapped to full alpha and scale, and the other is set GONE. This leaves the
                    // same state getView would build for the new checked value.
                    parent.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            final View iView;
                            if (checked)
                            {
                                rightSpacer.setAlpha(1);
                                rightSpacer.setScaleX(1);
                                rightSpacer.setScaleY(1);
                                iView = leftSpacer;
                            }
                            else
                            {
                                leftSpacer.setAlpha(1);
                                iView = rightSpacer;
                            }
                            iView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        // The start is posted to the parent, so the animation begins after the current call
        // returns rather than inside it.
        parent.post(new Runnable()
        {
            @Override
            public void run()
            {
                set.start();
            }
        });
    }

    @Override
    public boolean handleMessage(final Message msg)
    {
        // Message code 300 with a non-null List<Unit> payload marks every unit code as checked,
        // and codes already present are skipped. It returns true only when handled, and false for
        // other codes or a null payload.
        if (msg.what == 300)
        {
            if (msg.obj != null)
            {
                final List<Unit> lists = (List<Unit>) msg.obj;
                for (int i = 0; i < lists.size(); i++)
                {
                    final String code = lists.get(i).getCode();
                    if (!checkedItems.contains(code))
                    {
                        checkedItems.add(code);
                    }
                }
                // Rebinds the visible rows so their icons match the enlarged checked list.
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    public List<String> getCheckedItems()
    {
        // Returns the adapter's own list rather than a copy, so a caller's changes alter which
        // rows show as checked.
        return checkedItems;
    }

    @Override
    protected View createRowView()
    {
        // Builds a 59 dp horizontal row with a left FrameLayout of weight 0.42 and a right
        // LinearLayout of weight 1. The left part gets 0.42 / 1.42, about 30%, of the width and
        // the right part about 70%.
        final RowHolder holder = new RowHolder();

        // 18 dp pads the outer edges of the row, and 5 dp is the gap between title and subtitle.
        final int rightPadding = ViewUtils.dpToPx(context, 18);
        final int innerPadding = ViewUtils.dpToPx(context, 5);

        // Row Container
        final LinearLayout rowContainer = new LinearLayout(context);
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(context, 59)));

        // Left Container
        final LinearLayout.LayoutParams leftContainerLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.42f);
        final FrameLayout leftContainer = new FrameLayout(context);
        leftContainer.setLayoutParams(leftContainerLayoutParams);
        rowContainer.addView(leftContainer);

        // Title TextView
        final FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL
        );
        final TextView title = new TextView(context);
        title.setLayoutParams(iconLayoutParams);
        title.setTextColor(0xFF2E2E2E);
        FontUtils.applyRobotoRegular(title);
        ViewUtils.applyTextSize(title, 18);
        title.setMaxLines(2);
        title.setGravity(Gravity.LEFT);
        title.setPadding(rightPadding, 0, innerPadding, 0);
        // Space between the flag drawable set in getView and the title text.
        title.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 10));
        leftContainer.addView(title);
        holder.title = title;

        // Right Container
        final LinearLayout rightContainer = new LinearLayout(context);
        rightContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.addView(rightContainer);

        // Subtitle TextView
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        final TextView subtitle = new TextView(context);
        // With weight 1, the subtitle fills whatever width the wrap_content checkbox and its 18 dp
        // right margin leave in the right container.
        subtitle.setLayoutParams(params);
        subtitle.setTextColor(0xFF656565);
        FontUtils.applyRobotoRegular(subtitle);
        ViewUtils.applyTextSize(subtitle, 16);
        subtitle.setMaxLines(2);
        subtitle.setGravity(Gravity.CENTER_VERTICAL);
        subtitle.setPadding(innerPadding, 0, rightPadding, 0);
        rightContainer.addView(subtitle);
        holder.subtitle = subtitle;

        // Parent of rightSpacer and leftSpacer
        final LinearLayout.LayoutParams checkboxParentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkboxParentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        checkboxParentLayoutParams.rightMargin = rightPadding;

        final RelativeLayout checkboxParent = new RelativeLayout(context);
        checkboxParent.setLayoutParams(checkboxParentLayoutParams);
        rightContainer.addView(checkboxParent);

        // Left Icon
        final ImageView leftIcon = new ImageView(context);
        // Neither icon gets RelativeLayout rules, so both are placed at the same top-left spot and
        // overlap; visibility decides which one shows.
        leftIcon.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        leftIcon.setImageDrawable(checkOffDrawable);
        checkboxParent.addView(leftIcon);
        holder.leftSpacer = leftIcon;

        // Right Icon
        final ImageView rightIcon = new ImageView(context);
        rightIcon.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        rightIcon.setImageDrawable(checkOnDrawable);
        checkboxParent.addView(rightIcon);
        holder.rightSpacer = rightIcon;

        // The holder is stored in the row's tag so getView and animateCheck can reach the child
        // views directly.
        rowContainer.setTag(holder);
        return rowContainer;
    }

    @Override
    public View getView(final int i, final View convertView, final ViewGroup viewGroup)
    {
        // Replaces the parent's binding: there is no selected-row highlight, and the check icon
        // state comes from checkedItems.
        final String item = getItem(i).toString();

        View result = convertView;
        if (result == null)
        {
            result = createRowView();
        }
        final RowHolder holder = (RowHolder) result.getTag();

        holder.title.setText(item);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(getIconId(item), 0, 0, 0);
        holder.subtitle.setText(translateText(item));

        // Checked rows show only the checked icon. Its alpha and scale are reset when it becomes
        // visible, because after an uncheck animation a recycled row has it hidden at alpha 0 and
        // scale 0.
        if (Boolean.valueOf(checkedItems.contains(item)))
        {
            if (holder.leftSpacer.getVisibility() != View.GONE)
            {
                holder.leftSpacer.setVisibility(View.GONE);
            }
            if (holder.rightSpacer.getVisibility() != View.VISIBLE)
            {
                holder.rightSpacer.setVisibility(View.VISIBLE);
                holder.rightSpacer.setAlpha(1f);
                holder.rightSpacer.setScaleX(1f);
                holder.rightSpacer.setScaleY(1f);
            }
        }
        else
        {
            // Unchecked rows show only the unchecked icon. Its alpha is reset because a check
            // animation fades it to 0 before hiding it.
            if (holder.rightSpacer.getVisibility() != View.GONE)
            {
                holder.rightSpacer.setVisibility(View.GONE);
            }
            if (holder.leftSpacer.getVisibility() != View.VISIBLE)
            {
                holder.leftSpacer.setVisibility(View.VISIBLE);
                holder.leftSpacer.setAlpha(1f);
            }
        }

        return result;
    }
}
