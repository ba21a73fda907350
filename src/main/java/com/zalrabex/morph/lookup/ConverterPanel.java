/*
 * Base view for a converter screen. It builds a top bar with back, more and optional star buttons,
 * and two coloured rows: the first holds a numeric input field and the second a copyable title. It
 * also builds a round menu button, then layers short-lived views over all of these: the more menu,
 * colour picker, banner, list pane and a bottom message bar. Each show or hide animation is posted
 * to the UI thread, sets the shared animating flag and clears it when it ends, so most entry
 * points ignore input while one runs. Timed messages go through the activity's
 * sendDelayed/cancelMessage and come back through onMessage, and subclasses supply the view type
 * and unit type.
 */
package com.zalrabex.morph.lookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.morph.MainActivity;
import com.zalrabex.morph.R;
import com.zalrabex.morph.lookup.adapter.BaseMorphAdapter;
import com.zalrabex.morph.lookup.adapter.ResultAdapter;
import com.zalrabex.morph.lookup.adapter.ResultItem;
import com.zalrabex.morph.settings.Palettes;
import com.zalrabex.morph.settings.SettingsStore;
import com.zalrabex.morph.util.FontUtils;
import com.zalrabex.morph.util.MorphUtils;
import com.zalrabex.morph.util.ViewUtils;

import java.util.ArrayList;

/**
 * Serves as the TextWatcher for the input field and the click listener for the row bodies, header
 * buttons and menu button. It also receives the colour picker's, more menu's and list pane's
 * callbacks, so every layer reports back to this one object.
 */
public abstract class ConverterPanel extends RelativeLayout implements TextWatcher, View.OnClickListener,
        ColorPickerView.OnColorSelectedListener, MenuView.MenuListener, SearchPanel.Listener {

    /**
     * Values compared with msg.what in onMessage. MESSAGE_HIDE_MESSAGE is scheduled through
     * sendDelayed and cancelled before each new schedule, so at most one hide is pending from this
     * panel's own calls.
     */
    private final static int MESSAGE_HIDE_MESSAGE = 150;
    private final static int MESSAGE_IAP_READY = 500;
    private final static int MESSAGE_PURCHASE_DONE = 501;

    /**
     * Item ids passed to MenuView and dispatched in onMenuItemClick. MORE_PRO is appended only
     * while isProOfferAvailable is true.
     */
    private final static int MORE_COLOUR = 1;
    protected final static int MORE_ABOUT = 2;
    private final static int MORE_PRO = 3;

    /**
     * View ids are offsets from BASE_ID. BASE_ID itself is the top bar's id, which the rows
     * container, menu button and resizable container anchor BELOW when there is no resizable
     * container.
     */
    protected final static int BASE_ID = 31415900;

    protected final static int MENU_BUTTON = BASE_ID + 7;
    protected final static int MORE_BUTTON = BASE_ID + 2;
    private final static int BACK_BUTTON = BASE_ID + 3;
    protected final static int STAR_BUTTON = BASE_ID + 8;
    protected final static int ROWS = BASE_ID + 4;
    /**
     * Plain ids used only inside the rows container, so the second row can be placed BELOW the
     * first.
     */
    private final static int FIRST_ROW = 314;
    private final static int SECOND_ROW = 315;
    protected final static int FIRST_ROW_BODY = BASE_ID + 5;
    protected final static int SECOND_ROW_BODY = BASE_ID + 6;

    /**
     * Tracks the message bar. While a hide slide runs, the state is hiding, so showMessage
     * restarts a show slide instead of just swapping text. The end of the hide slide also checks
     * the state to decide whether to remove the bar.
     */
    private final static int STATE_NORMAL = 0;
    private final static int STATE_SHOWING_MESSAGE = 1;
    private final static int STATE_HIDING_MESSAGE = 2;

    /**
     * Set in onShow and cleared in onHide. The star button tooltip and the posted category logging
     * in onShow check it.
     */
    private boolean active = false;

    private boolean landscape = false;
    /**
     * The number typed into the input field. createContent loads it, onTextChanged updates it, and
     * buildFirstRow shows it. It is kept non-negative except for unit types 1000 and 17000.
     */
    private double multiplier;
    /**
     * Bottom message bar. It is null when no message is shown, and removeMessage sets it back to
     * null.
     */
    private AnimatedTextLayout displayBar;

    /**
     * Last type passed to showMessage. hideMessage skips the slide when isItemHidden reports this
     * type, which by default never happens.
     */
    private int messageType = 0;
    private int panelState = STATE_NORMAL;
    /**
     * Set by restoreState when the saved flag bit is on. The input field then selects all its text
     * on focus, the next onShow opens the keyboard and clears the flag, and canAnimate returns
     * false until then.
     */
    private boolean inputPending = false;
    /**
     * Chooses the direction of the next menu button rotation: true gives 180 degrees, false gives
     * -180. Each rotation flips it.
     */
    private boolean rotated = true;
    /**
     * Becomes true once createContent returns true, after which loadStyle does nothing.
     */
    private boolean initialized = false;

    /**
     * Shared busy flag. Each show and hide method here sets it before posting its animation and
     * clears it in the end runnable, and child views can set or clear it through onAnimationStart
     * and onAnimationDone.
     */
    protected boolean animating = false;

    private MenuView moreMenu;
    private ColorPickerView overlay;
    private ProBannerView infoPanel;

    /**
     * While true, buildMenuButton creates the button invisible, and the first onShow pops it in
     * with showMenuButton. restoreState clears it so a restored panel skips the pop-in.
     */
    private boolean firstShow = true;

    protected ListView listView;
    /**
     * The search, favourites or history pane laid over the panel. It is non-null only between its
     * creation and removeListPane.
     */
    protected SearchPanel listPane;

    /**
     * Holds the rows container returned by buildRows. setMenuVisibility shows and hides it
     * together with the list and menu button.
     */
    private RelativeLayout header;
    /**
     * Holds the top bar built by buildHeaderRow. onColorSelected animates its background with
     * palette entry 1.
     */
    protected RelativeLayout firstRow;
    /**
     * Full-size light grey view added once by addDivider. showPanel and hidePanel give it a
     * hardware layer only while it is visible.
     */
    private View divider;
    /**
     * Created only on extra-large screens by getResizableContainer. When it is non-null, the rows,
     * menu button and message bar are placed in or against it and anchored to its top instead of
     * below the top bar.
     */
    protected RelativeLayout resizableContainer;

    private RelativeLayout firstRowBody;
    private RelativeLayout secondRowBody;
    private View firstRowContent;
    private View secondRowContent;
    private View firstRowStripe;
    private View secondRowStripe;
    private View backButton;
    private View moreButton;
    private View starButton;

    private View menuButton;
    private ImageView firstIcon;
    private TextView firstTitle;
    private TextView firstSubtitle;
    protected TextView titleView;
    private ImageView secondIcon;
    private TextView secondaryTitle;
    private TextView secondarySubtitle;
    private EditText inputField;

    /**
     * The orientation is read once here; later changes arrive through
     * setLandscapeFromConfiguration. initLayout runs from this constructor, so an override runs
     * before any subclass constructor body.
     */
    public ConverterPanel(Context context) {
        super(context);
        Configuration configuration = context.getResources().getConfiguration();
        landscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
        initLayout();
    }

    /**
     * Pops the menu button in from scale 0 to full size over 120 ms. The end runnable forces a
     * scale of 1 in case the animation stopped short.
     */
    private void showMenuButton() {
        if (menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setScaleX(0);
            menuButton.setScaleY(0);
            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                    menuButton,
                    PropertyValuesHolder.ofFloat("scaleX", 1),
                    PropertyValuesHolder.ofFloat("scaleY", 1));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(120);
            // The done flag lets the end work run once even if onAnimationEnd is delivered more
            // than once. Every listener in this class uses the same guard.
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                if (menuButton != null && (menuButton.getScaleX() != 1 || menuButton.getScaleY() != 1)) {
                                    menuButton.setScaleX(1);
                                    menuButton.setScaleY(1);
                                }
                            }
                        });
                    }
                }
            });
            // The start is posted so it runs on a later turn of the UI thread's queue, after the
            // visibility and scale set just above.
            post(new Runnable() {
                public void run() {
                    animator.start();
                }
            });
        }
    }

    /**
     * Gives the divider a hardware layer only when it is visible. clearDividerLayer drops the
     * layer whatever the visibility.
     */
    private void enableDividerLayer() {
        if (divider != null && divider.getVisibility() == View.VISIBLE) {
            ViewUtils.enableHardwareLayer(divider);
        }
    }

    private void clearDividerLayer() {
        if (divider != null) {
            ViewUtils.clearHardwareLayer(divider);
        }
    }

    /**
     * True once the activity reports isIapReady and has not yet set isPurchaseChecked. onMessage
     * recomputes the menu items when either of those may have changed.
     */
    private boolean isProOfferAvailable() {
        MainActivity mainActivity = getMainActivity();
        return mainActivity.isIapReady() && !mainActivity.isPurchaseChecked();
    }

    /**
     * Shrinks the open menu to 30% while fading it, then removes it. It does nothing while another
     * animation runs or when no menu content exists, and handleBack then still reports the press
     * as handled.
     */
    private void closeMoreMenu() {
        if (moreMenu != null && moreMenu.getMenu() != null && !animating) {
            final Animator animator = createMenuCloseAnimator(moreMenu.getMenu());

            animator.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                animating = false;
                                removeMoreMenu();
                            }
                        });
                    }
                }
            });
            // The flag is raised before the start is posted, so a second tap in between is already
            // refused.
            animating = true;
            post(new Runnable() {
                public void run() {
                    animator.start();
                }
            });
        }
    }

    /**
     * Replaces any existing picker with a fresh one that starts on the colour id stored for this
     * unit type. The picker reports the choice through onColorSelected.
     */
    private void createOverlay() {
        removeOverlay();
        final int unitType = SettingsStore.getUts(getContext(), getViewUnitType());
        overlay = new ColorPickerView(getContext());
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay.setup(this, unitType);
        addView(overlay);
    }

    private void removeOverlay() {
        if (overlay != null) {
            removeView(overlay);
            overlay = null;
        }
    }

    /**
     * Fades the picker out over 80 ms and removes it at the end. Calls made while another
     * animation runs are dropped.
     */
    private void hideOverlay() {
        if (overlay != null && !animating) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(overlay, "alpha", 0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(80);
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                animating = false;
                                removeOverlay();
                            }
                        });
                    }
                }
            });
            animating = true;
            post(new Runnable() {
                public void run() {
                    animator.start();
                }
            });
        }
    }

    /**
     * Builds a transparent picker and fades it in over 80 ms. If the more menu is open, its close
     * animation plays in parallel and the menu is removed at the end. The end also forces full
     * opacity in case the fade stopped short.
     */
    private void showOverlay() {
        if (!animating) {
            createOverlay();

            overlay.setAlpha(0);

            final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(overlay, "alpha", 1);
            Animator combined = fadeIn;
            fadeIn.setInterpolator(new LinearInterpolator());
            fadeIn.setDuration(80);

            if (moreMenu != null && moreMenu.getMenu() != null) {
                final Animator menuAnimator = createMenuCloseAnimator(moreMenu.getMenu());
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(combined, menuAnimator);
                combined = animatorSet;
            }
            combined.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                if (overlay != null && overlay.getAlpha() != 1) {
                                    overlay.setAlpha(1);
                                }
                                removeMoreMenu();
                                animating = false;
                            }
                        });
                    }
                }
            });
            // A final copy of the possibly combined animator is needed because the posted runnable
            // can only capture final locals.
            animating = true;
            final Animator animator = combined;
            post(new Runnable() {
                public void run() {
                    animator.start();
                }
            });
        }
    }

    /**
     * Replaces any existing banner with a new full-size one added on top of the panel.
     */
    private void createInfoPanel() {
        removeInfoPanel();
        infoPanel = new ProBannerView(getContext());
        infoPanel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(infoPanel);
    }

    private void removeInfoPanel() {
        if (infoPanel != null) {
            removeView(infoPanel);
            infoPanel = null;
        }
    }

    /**
     * Fades the banner out over 80 ms and then removes it. It is reached from handleBack and from
     * onMessage once the purchase is checked.
     */
    private void hideInfoPanel() {
        if (infoPanel != null && !animating) {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(infoPanel, "alpha", 0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(80);
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                animating = false;
                                removeInfoPanel();
                            }
                        });
                    }
                }
            });
            animating = true;
            post(new Runnable() {
                public void run() {
                    animator.start();
                }
            });
        }
    }

    /**
     * Same sequence as showOverlay but for the banner: a fade in over 80 ms, closing the more menu
     * in parallel when one is open.
     */
    private void showInfoPanel() {
        if (!animating) {
            createInfoPanel();

            infoPanel.setAlpha(0);

            final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(infoPanel, "alpha", 1);
            Animator combined = fadeIn;
            fadeIn.setInterpolator(new LinearInterpolator());
            fadeIn.setDuration(80);

            if (moreMenu != null && moreMenu.getMenu() != null) {
                final Animator menuAnimator = createMenuCloseAnimator(moreMenu.getMenu());
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(combined, menuAnimator);
                combined = animatorSet;
            }
            combined.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                if (infoPanel != null && infoPanel.getAlpha() != 1) {
                                    infoPanel.setAlpha(1);
                                }
                                removeMoreMenu();
                                animating = false;
                            }
                        });
                    }
                }
            });
            animating = true;
            final Animator animator = combined;
            post(new Runnable() {
                public void run() {
                    animator.start();
                }
            });
        }
    }

    /**
     * Closes the open menu in 70 ms instead of the usual 80, then removes it and asks the activity
     * to navigate with target code 4. The animating flag is cleared before navigating. It does
     * nothing unless a menu is open.
     */
    private void openAboutScreen() {
        if (!animating && moreMenu != null && moreMenu.getMenu() != null) {
            final Animator animator = createMenuCloseAnimator(moreMenu.getMenu());
            animator.setDuration(70);
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                removeMoreMenu();
                                animating = false;

                                getMainActivity().navigateTo(getViewTypeId(), 4, null);
                            }
                        });
                    }
                }
            });
            animating = true;
            post(new Runnable() {
                public void run() {
                    animator.start();
                }
            });
        }
    }

    /**
     * Slides the bar down by its own height over 80 ms. Setting the hiding state lets a
     * showMessage during the slide reverse it from the current offset. The end then removes the
     * bar only if the state is still hiding.
     */
    private void hideMessage() {
        if (displayBar != null && !isItemHidden(messageType)) {
            panelState = STATE_HIDING_MESSAGE;
            final Animator animator = createMessageAnimator(false, displayBar.getHeight(), 80, 0);
            post(new Runnable() {
                public void run() {
                    animator.start();
                }
            });
        }
    }

    /**
     * Also cancels any pending hide message, so a later onMessage cannot act on a bar that no
     * longer exists.
     */
    private void removeMessage() {
        cancelMessage(MESSAGE_HIDE_MESSAGE);
        if (displayBar != null) {
            // showMessage adds the bar to the resizable container where there is one.
            if (resizableContainer != null) {
                resizableContainer.removeView(displayBar);
            } else {
                removeView(displayBar);
            }
            displayBar = null;
        }
    }

    /**
     * Returns an 80 ms shrink to 30% scale with a fade to transparent on the given view. Callers
     * may change the duration, as openAboutScreen does.
     */
    private Animator createMenuCloseAnimator(View view) {
        final Animator animatorSet = ObjectAnimator
                .ofPropertyValuesHolder(
                        view,
                        PropertyValuesHolder.ofFloat("scaleX", 0.3f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.3f),
                        PropertyValuesHolder.ofFloat("alpha", 0));

        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(80);
        return animatorSet;
    }

    /**
     * Animates displayBar's translationY to 0 when showing, or to translateY when hiding. The view
     * is bound when the animator is built, so it must be called while displayBar is non-null. The
     * end runnable resets panelState to normal unless a hide was overtaken.
     */
    private Animator createMessageAnimator(final boolean show, final int translateY, final int duration, final long delay) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(displayBar, "translationY", show ? 0 : translateY);
        animator.setInterpolator(show ? new DecelerateInterpolator() : new AccelerateInterpolator());
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean done = false;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!done) {
                    done = true;

                    post(new Runnable() {
                        public void run() {
                            if (show) {
                                cancelMessage(MESSAGE_HIDE_MESSAGE);
                                // The hide is scheduled only after the slide in has finished, so
                                // the full delay counts from when the bar is fully visible.
                                sendDelayed(MESSAGE_HIDE_MESSAGE, null, delay);

                                if (displayBar != null && displayBar.getTranslationY() != 0) {
                                    displayBar.setTranslationY(0);
                                }
                            } else {
                                // A showMessage during the slide out sets the showing state.
                                // Returning here keeps the bar and leaves the state for that show
                                // animation to reset.
                                if (panelState != STATE_HIDING_MESSAGE) {
                                    return;
                                }
                                removeMessage();
                            }
                            panelState = STATE_NORMAL;
                        }
                    });
                }
            }
        });
        return animator;
    }

    /**
     * Builds a horizontal row with three parts: a clickable body with text and an arrow, a stripe
     * dp(1) wide, and a content area holding the input field. It stores the body, stripe, content,
     * text views and input field in fields for later binding and recolouring.
     */
    private View buildFirstRow(int[] palette, int leftMargin, int rightMargin) {
        Context context = getContext();
        boolean lollipopOrLater = ViewUtils.isLollipopOrLater();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(FIRST_ROW_BODY);
        // With weights 0.42 and 1.0 and the fixed stripe, the body takes 0.42 / 1.42, about 29.6%,
        // of the width left after the stripe, and the content takes about 70.4%.
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.42f));
        relativeLayout.setFocusable(true);
        relativeLayout.setOnClickListener(this);
        // Ripple background on Lollipop and later, pressed-state rectangle before it.
        // onColorSelected rebuilds the same kind of drawable with the new palette.
        ViewUtils.setBackgroundCompat(
                relativeLayout,
                lollipopOrLater ? ViewUtils.createRippleDrawable(new ColorDrawable(palette[2]), null, ViewUtils.darkenColorDeep(palette[2]))
                        : ViewUtils.createPaddedRectDrawable(palette[2], ViewUtils.darkenColorDeep(palette[2]), ViewUtils.darkenColor(palette[2]), 0, 0, 0, 0));
        firstRowBody = relativeLayout;
        linearLayout.addView(relativeLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = rightMargin;
        ImageView imageView = new ImageView(context);
        // Id 1 only has to be unique among this RelativeLayout's children, since the LEFT_OF rule
        // below resolves within the same parent. That is why the second row can reuse it.
        imageView.setId(1);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.arrow);
        relativeLayout.addView(imageView);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        layoutParams.leftMargin = leftMargin;
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setLayoutParams(layoutParams);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.addView(textColumn);
        firstIcon = new ImageView(context);
        firstIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        firstIcon.setVisibility(View.GONE);
        textColumn.addView(firstIcon);
        firstTitle = new TextView(context);
        firstTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        firstTitle.setTextColor(Color.WHITE);
        FontUtils.applyRobotoRegular(firstTitle);
        ViewUtils.applyTextSize(firstTitle, 18);
        firstTitle.setMaxLines(2);
        firstTitle.setGravity(Gravity.LEFT);
        textColumn.addView(firstTitle);
        firstSubtitle = new TextView(context);
        firstSubtitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        firstSubtitle.setTextColor(Color.WHITE);
        FontUtils.applyRobotoRegular(firstSubtitle);
        ViewUtils.applyTextSize(firstSubtitle, 11);
        firstSubtitle.setMaxLines(2);
        textColumn.addView(firstSubtitle);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(1));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View bottomLine = new View(context);
        bottomLine.setLayoutParams(layoutParams);
        bottomLine.setBackgroundColor(0x26000000);
        relativeLayout.addView(bottomLine);
        // The stripe takes palette entry 2 under a fixed translucent dark shade. onColorSelected
        // recolours only the stripe, so the shade stays.
        FrameLayout stripe = new FrameLayout(context);
        stripe.setLayoutParams(new LinearLayout.LayoutParams(dp(1), LinearLayout.LayoutParams.MATCH_PARENT));
        stripe.setBackgroundColor(palette[2]);
        firstRowStripe = stripe;
        View shade = new View(context);
        shade.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shade.setBackgroundColor(0x26000000);
        stripe.addView(shade);
        linearLayout.addView(stripe);
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        view.setBackgroundColor(palette[3]);
        linearLayout.addView(view);
        firstRowContent = view;
        int unitType = getViewUnitType();
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutParams2.leftMargin = dp(10);
        layoutParams2.rightMargin = leftMargin;
        inputField = new EditText(context);
        inputField.setLayoutParams(layoutParams2);
        inputField.setTextColor(Color.WHITE);
        inputField.setSingleLine(true);
        // Input is capped at 22 characters.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        FontUtils.applyRubikLight(inputField);
        ViewUtils.applyTextSize(inputField, 32);
        EditText editText = inputField;
        // these unit types accept negative values
        if (unitType == 1000 || unitType == 17000) {
            // The local unitType variable is reused to hold input type flags. Only unit types 1000
            // and 17000 get the signed flag, which matches onTextChanged flipping negatives for
            // every other type.
            unitType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        } else {
            unitType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        editText.setInputType(unitType);
        // String.valueOf on a double always includes a decimal part, for example 1.0 for a factor
        // of 1.
        inputField.setText(String.valueOf(multiplier));
        // The watcher is attached after setText, so the initial text does not pass through
        // onTextChanged.
        inputField.addTextChangedListener(this);
        // For a restored entry, the whole value is selected on focus, so typing replaces it.
        if (inputPending) {
            inputField.setSelectAllOnFocus(true);
        }
        // Tints the field's background drawable with palette entry 4. onColorSelected animates
        // this same filter.
        Drawable background = inputField.getBackground();
        if (background != null) {
            background.setColorFilter(palette[4], PorterDuff.Mode.SRC_IN);
        }
        view.addView(inputField);
        return linearLayout;
    }

    /**
     * Fills one row's icon, title and subtitle and toggles their visibility, changing it only when
     * it differs. It does nothing if either label is null.
     */
    private void bindRow(TextView titleLabel, TextView subtitleLabel, ImageView imageView, String title, String subtitle, boolean showIcon) {
        if (titleLabel != null && subtitleLabel != null) {
            // A null title promotes the subtitle. For example, a null title with subtitle Metre
            // shows Metre as the title and hides the subtitle row.
            if (title == null) {
                title = subtitle;
                subtitle = null;
            }

            // An empty or null result hides the icon, title and subtitle together.
            if (TextUtils.isEmpty(title)) {
                if (titleLabel.getVisibility() != View.GONE) {
                    titleLabel.setVisibility(View.GONE);
                }
                if (subtitleLabel.getVisibility() != View.GONE) {
                    subtitleLabel.setVisibility(View.GONE);
                }
                if (imageView.getVisibility() != View.GONE) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                if (titleLabel.getVisibility() != View.VISIBLE) {
                    titleLabel.setVisibility(View.VISIBLE);
                }
                titleLabel.setText(title);
                if (showIcon) {
                    if (imageView.getVisibility() != VISIBLE) {
                        imageView.setVisibility(VISIBLE);
                    }
                    // The icon comes from ViewUtils.getFlagResourceId for the title text.
                    imageView.setImageResource(ViewUtils.getFlagResourceId(title));
                } else {
                    if (imageView.getVisibility() != GONE) {
                        imageView.setVisibility(GONE);
                    }
                }
                if (TextUtils.isEmpty(subtitle)) {
                    if (subtitleLabel.getVisibility() != View.GONE) {
                        subtitleLabel.setVisibility(View.GONE);
                    }
                } else {
                    if (subtitleLabel.getVisibility() != View.VISIBLE) {
                        subtitleLabel.setVisibility(View.VISIBLE);
                    }
                    // The subtitle is always shown in upper case, so metres becomes METRES.
                    subtitleLabel.setText(subtitle.toUpperCase());
                }
            }
        }
    }

    /**
     * Same layout as the first row except there is no bottom line, and the content area holds a
     * read-only title text only when hasTitleRow is true. Otherwise titleView is not created by
     * this method.
     */
    private View buildSecondRow(int[] palette, int leftMargin, int rightMargin) {
        Context context = getContext();
        boolean lollipopOrLater = ViewUtils.isLollipopOrLater();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(SECOND_ROW_BODY);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.42f));
        relativeLayout.setFocusable(true);
        relativeLayout.setOnClickListener(this);
        ViewUtils.setBackgroundCompat(
                relativeLayout,
                lollipopOrLater ? ViewUtils.createRippleDrawable(new ColorDrawable(palette[2]), null, ViewUtils.darkenColorDeep(palette[2]))
                        : ViewUtils.createPaddedRectDrawable(palette[2], ViewUtils.darkenColorDeep(palette[2]), ViewUtils.darkenColor(palette[2]), 0, 0, 0, 0));
        secondRowBody = relativeLayout;
        linearLayout.addView(relativeLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = rightMargin;
        ImageView imageView = new ImageView(context);
        imageView.setId(1);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.arrow);
        relativeLayout.addView(imageView);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        layoutParams.leftMargin = leftMargin;
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setLayoutParams(layoutParams);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.addView(textColumn);
        // secondIcon is the second row's icon slot. bindSecondRow passes it to bindRow as the
        // image view.
        secondIcon = new ImageView(context);
        secondIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        secondIcon.setVisibility(View.GONE);
        textColumn.addView(secondIcon);
        secondaryTitle = new TextView(context);
        secondaryTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        secondaryTitle.setTextColor(Color.WHITE);
        FontUtils.applyRobotoRegular(secondaryTitle);
        ViewUtils.applyTextSize(secondaryTitle, 18);
        secondaryTitle.setGravity(Gravity.LEFT);
        secondaryTitle.setMaxLines(2);
        textColumn.addView(secondaryTitle);
        secondarySubtitle = new TextView(context);
        secondarySubtitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        secondarySubtitle.setTextColor(Color.WHITE);
        FontUtils.applyRobotoRegular(secondarySubtitle);
        ViewUtils.applyTextSize(secondarySubtitle, 11);
        secondarySubtitle.setMaxLines(2);
        textColumn.addView(secondarySubtitle);
        FrameLayout stripe = new FrameLayout(context);
        stripe.setLayoutParams(new LinearLayout.LayoutParams(dp(1), LinearLayout.LayoutParams.MATCH_PARENT));
        stripe.setBackgroundColor(palette[2]);
        secondRowStripe = stripe;
        View view = new View(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(0x26000000);
        stripe.addView(view);
        linearLayout.addView(stripe);
        FrameLayout content = new FrameLayout(context);
        content.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        content.setBackgroundColor(palette[3]);
        linearLayout.addView(content);
        secondRowContent = content;
        // titleView is created here only, so subclasses that return false from hasTitleRow must
        // not rely on it.
        if (hasTitleRow()) {
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            layoutParams2.leftMargin = dp(13);
            layoutParams2.rightMargin = leftMargin;
            titleView = new TextView(context);
            titleView.setLayoutParams(layoutParams2);
            titleView.setTextColor(Color.WHITE);
            FontUtils.applyRubikLight(titleView);
            ViewUtils.applyTextSize(titleView, 32);
            titleView.setSingleLine(true);
            titleView.setGravity(Gravity.LEFT);
            // A long press copies the shown text through MorphUtils.copyToClipboard. It returns
            // false when the text is empty, so the press is not consumed.
            titleView.setOnLongClickListener(new OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (titleView != null && !TextUtils.isEmpty(titleView.getText())) {
                        MorphUtils.copyToClipboard(ConverterPanel.this, titleView.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
            content.addView(titleView);
        }
        return linearLayout;
    }

    /**
     * Each row is 1.35 times the mic button size, truncated. For example, a size of 100 px gives
     * 135 px rows.
     */
    private int getBaseRowHeight() {
        return (int) (ViewUtils.getMicButtonSize(getContext()) * 1.35f);
    }

    /**
     * Returns the subclass items unchanged unless the offer is available. Otherwise it copies them
     * into an array one longer and adds MORE_PRO at the end, so the default items 1 and 2 become
     * 1, 2, 3.
     */
    private int[] getMoreMenuItemsWithIAB() {
        int[] moreMenuItems = getMoreMenuItems();
        if (!isProOfferAvailable()) {
            return moreMenuItems;
        }
        int[] items = new int[moreMenuItems.length + 1];
        int i;
        for (i = 0; i < moreMenuItems.length; i++) {
            items[i] = moreMenuItems[i];
        }
        items[i] = MORE_PRO;
        return items;
    }

    /**
     * The container sits below the top bar. In landscape it is inset by 200 dp on each side.
     * setLandscape re-applies these params on each orientation change.
     */
    private RelativeLayout.LayoutParams getResizableParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, BASE_ID);
        if (landscape) {
            // Both margins are assigned the same dp(200) value in one chained statement.
            params.rightMargin = params.leftMargin = dp(200);
        }
        return params;
    }

    protected int dp(int dp) {
        return ViewUtils.dpToPx(getContext(), dp);
    }

    /**
     * Called from the constructor; it makes the panel fill its parent. Overrides run before
     * subclass fields are initialised.
     */
    protected void initLayout() {
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * True restores the base content (divider, top bar, rows, list, menu button); false hides all
     * of them. setPanelShown passes the opposite of its shown argument, so a list pane covering
     * the panel hides what is underneath.
     */
    protected void setMenuVisibility(boolean visible) {
        if (visible) {
            // The divider returns only when there is no resizable container or in landscape. This
            // matches setLandscape and applyOrientation, which keep it hidden in portrait on large
            // screens.
            if (divider != null && divider.getVisibility() != View.VISIBLE && (resizableContainer == null || landscape)) {
                divider.setVisibility(View.VISIBLE);
            }
            if (firstRow != null && firstRow.getVisibility() != View.VISIBLE) {
                firstRow.setVisibility(View.VISIBLE);
            }
            if (header != null && header.getVisibility() != View.VISIBLE) {
                header.setVisibility(View.VISIBLE);
            }
            if (listView != null && listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
            }
            if (menuButton != null && menuButton.getVisibility() != View.VISIBLE) {
                menuButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (divider != null && divider.getVisibility() != View.GONE) {
                divider.setVisibility(View.GONE);
            }
            if (firstRow != null && firstRow.getVisibility() != View.GONE) {
                firstRow.setVisibility(View.GONE);
            }
            if (header != null && header.getVisibility() != View.GONE) {
                header.setVisibility(View.GONE);
            }
            if (listView != null && listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }
            if (menuButton != null && menuButton.getVisibility() != View.GONE) {
                menuButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subclasses return false to leave the second row's content area without titleView.
     */
    protected boolean hasTitleRow() {
        return true;
    }

    /**
     * Subclasses return true for message types whose bar should not slide out when the hide
     * message fires.
     */
    protected boolean isItemHidden(int id) {
        return false;
    }

    public boolean isUnitType(int unitType) {
        return getViewUnitType() == unitType;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getContext();
    }

    /**
     * Lets a child view that runs its own animation release the shared busy flag.
     */
    @Override
    public void onAnimationDone() {
        animating = false;
    }

    /**
     * Delegates to the activity, which owns the message queue. The same id may also be used by
     * other panels there.
     */
    public void cancelMessage(int message) {
        getMainActivity().cancelMessage(message);
    }

    /**
     * Builds the top bar without the star button.
     */
    protected View buildHeader(int title, int[] palette) {
        return buildHeaderRow(title, palette, false);
    }

    /**
     * Builds the top bar with id BASE_ID, aligned to the top. It holds back at the left, the
     * upper-cased title to its right, more at the right, and optionally star to the left of more.
     * It stores the bar in firstRow and the buttons in fields that onColorSelected restyles.
     */
    protected View buildHeaderRow(int title, int[] palette, boolean hasFavouritesButton) {
        Context context = getContext();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(BASE_ID);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundColor(palette[1]);
        // mutate gives this panel its own drawable state, so the white filter does not change
        // other users of the same resource.
        Drawable vectorDrawable = ViewUtils.getDrawableCompat(context, R.drawable.more).mutate();
        vectorDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable drawable = ViewUtils.getDrawableCompat(context, R.drawable.back).mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        int micButtonSize = ViewUtils.getMicButtonSize(context);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        View iconButton = ViewUtils.createIconButton(context, this, palette[1], BACK_BUTTON, drawable, micButtonSize);
        iconButton.setLayoutParams(layoutParams);
        relativeLayout.addView(iconButton);
        backButton = iconButton;
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, BACK_BUTTON);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // A right margin of one button size keeps the title clear of the more button at the right
        // edge.
        layoutParams.rightMargin = micButtonSize;
        TextView view = new TextView(context);
        view.setLayoutParams(layoutParams);
        view.setText(context.getResources().getString(title).toUpperCase());
        FontUtils.applyRobotoRegular(view);
        ViewUtils.applyTextSize(view, 18);
        view.setSingleLine(true);
        view.setTextColor(Color.WHITE);
        relativeLayout.addView(view);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconButton = ViewUtils.createIconButton(context, this, palette[1], MORE_BUTTON, vectorDrawable, micButtonSize);
        iconButton.setLayoutParams(layoutParams);
        relativeLayout.addView(iconButton);
        moreButton = iconButton;
        // The star button is built with its id and this click listener, but onClick has no case
        // for its id.
        if (hasFavouritesButton) {
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, MORE_BUTTON);
            Drawable starDrawable = ViewUtils.getDrawableCompat(context, R.drawable.ic_star).mutate();
            starDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            iconButton = ViewUtils.createIconButton(context, this, palette[1], STAR_BUTTON, starDrawable, micButtonSize);
            iconButton.setLayoutParams(layoutParams);
            iconButton.setOnLongClickListener(new OnLongClickListener() {
                public boolean onLongClick(View v) {
                    // The tooltip appears only while isActive is true, but the long press is
                    // always consumed.
                    if (isActive()) {
                        int[] unitTypeStyle = getUnitTypeStyle();
                        getMainActivity().showTooltip(v, R.string.favourites, unitTypeStyle[0]);
                    }
                    return true;
                }
            });
            relativeLayout.addView(iconButton);
            starButton = iconButton;
        }

        // Elevation 3 dp, above the rows' 2 dp.
        if (ViewUtils.isLollipopOrLater()) {
            relativeLayout.setElevation(dp(3));
        }
        firstRow = relativeLayout;
        return relativeLayout;
    }

    /**
     * Builds the rows container with id ROWS: the first row at the top and the second below it,
     * each getBaseRowHeight tall. It stores the container in header. buildFirstRow reads
     * multiplier, so createContent or setMultiplier must run before this for the field to show the
     * stored value.
     */
    protected View buildRows(int[] palette) {
        Context context = getContext();
        int leftMargin = dp(12);
        int rightMargin = dp(7);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // With a resizable container the rows sit at its top, otherwise below the top bar.
        // getResizableContainer must therefore be called first for the large-screen layout.
        if (resizableContainer != null) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, BASE_ID);
        }
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(ROWS);
        relativeLayout.setLayoutParams(layoutParams);
        int rowHeight = getBaseRowHeight();
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                rowHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        View row = buildFirstRow(palette, leftMargin, rightMargin);
        row.setId(FIRST_ROW);
        row.setLayoutParams(layoutParams);
        relativeLayout.addView(row);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                rowHeight);
        layoutParams.addRule(RelativeLayout.BELOW, FIRST_ROW);
        row = buildSecondRow(palette, leftMargin, rightMargin);
        row.setId(SECOND_ROW);
        row.setLayoutParams(layoutParams);
        relativeLayout.addView(row);
        // Lollipop and later get an outline and a 2 dp elevation shadow. Earlier versions get a 1
        // dp translucent line across the top edge instead.
        if (ViewUtils.isLollipopOrLater()) {
            relativeLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            relativeLayout.setElevation(dp(2));
        } else {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(1));
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            View line = new View(context);
            line.setLayoutParams(layoutParams2);
            line.setBackgroundColor(0x22000000);
            relativeLayout.addView(line);
        }
        header = relativeLayout;
        return relativeLayout;
    }

    /**
     * Only stores the value. The input field text is not updated here.
     */
    protected void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Adds the divider once; later calls do nothing. An anchorId of 0 leaves it filling the panel
     * from the top, and any other id places it below that view.
     */
    protected void addDivider(int anchorId) {
        if (divider == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            if (anchorId != 0) {
                layoutParams.addRule(RelativeLayout.BELOW, anchorId);
            }
            divider = new View(getContext());
            divider.setLayoutParams(layoutParams);
            divider.setBackgroundColor(0xffeeeeee);
            addView(divider);
        }
    }

    /**
     * Dismisses any tooltip and replaces the current pane with a new one set up with this panel as
     * listener and the current palette. It then fades the pane in without opening the keyboard.
     */
    protected void openListPane(int category, int position) {
        getMainActivity().dismissTooltip();
        removeListPane();
        // Position 100 selects the favourites list and title. Any other value uses the search
        // panel with the category title.
        boolean favourites = position == 100;
        int title = favourites ? R.string.favourites : MorphUtils.getUnitTitle(category);

        if (favourites) {
            listPane = new FavouritesListView(getContext());
        } else {
            listPane = new SearchPanel(getContext());
        }
        listPane.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        listPane.setup(this, category, position, title, getUnitTypeStyle());
        addView(listPane);
        animateListPanel(true, false);
    }

    @Override
    public void onValuePicked(int category, int position, Object value) {
        if (category == -1) {
            // Only a ResultItem starts navigation and returns. Any other value, including null,
            // just closes the list pane. Categories other than -1 are ignored.
            if (value != null && value instanceof ResultItem) {
                MainActivity mainActivity = getMainActivity();
                ResultItem resultItem = (ResultItem) value;
                // The unit type is column 0 of the item's row in UnitGridView.unitTable.
                int unitType = UnitGridView.unitTable[resultItem.categoryIndex][0];

                Bundle bundle = new Bundle();
                // The info flag bit is set whenever either form is given. restoreState on the
                // target screen checks the same bit.
                if (resultItem.firstForm > -1 || resultItem.secondForm > -1) {
                    bundle.putInt("morph_bflag_info", 1);
                }
                // Unit type 1 passes both forms in the bundle and navigates with target code 1.
                // The amount is saved under unit type 1 only when a first form is given and the
                // amount is positive.
                if (unitType == 1) {
                    if (resultItem.firstForm > -1) {
                        bundle.putInt("morph_bflag_mc", resultItem.firstForm);
                        if (resultItem.amount > 0) {
                            SettingsStore.saveFactor(mainActivity, 1, resultItem.amount);
                        }
                    }
                    if (resultItem.secondForm > -1) {
                        bundle.putInt("morph_bflag_sc", resultItem.secondForm);
                    }

                    mainActivity.navigateTo(getViewTypeId(), 1, bundle);
                } else {
                    int actionId;
                    int target;
                    int secondUnit;
                    // Unit type 10 navigates with target code 2 without touching stored units.
                    if (unitType == 10) {
                        actionId = getViewTypeId();
                        target = 2;
                    } else {
                        // target first holds the previously stored base unit for the swap below.
                        // It is then reused as the navigation target code 3.
                        target = SettingsStore.getBaseUnit(mainActivity, unitType);
                        secondUnit = SettingsStore.getSecondUnit(mainActivity, unitType);
                        if (resultItem.firstForm > -1) {
                            SettingsStore.setBaseUnit(mainActivity, unitType, resultItem.firstForm);

                            if (resultItem.amount > 0) {
                                SettingsStore.saveFactor(mainActivity, unitType, resultItem.amount);
                            }
                        }
                        // When only a first form is given and it equals the stored second unit,
                        // the old base moves into the second slot. For example, stored base 4 and
                        // second 7 with a first form of 7 become base 7 and second 4, so both
                        // slots never hold the same unit.
                        if (resultItem.secondForm > -1) {
                            SettingsStore.setSecondUnit(mainActivity, unitType, resultItem.secondForm);
                        } else if (secondUnit == resultItem.firstForm) {
                            SettingsStore.setSecondUnit(mainActivity, unitType, target);
                        }
                        bundle.putInt("morph_bflag_unt_tp", unitType);
                        actionId = getViewTypeId();
                        target = 3;
                    }
                    mainActivity.navigateTo(actionId, target, bundle);
                }
                return;
            }
            animateListPanel(false, false);
        }
    }

    /**
     * Delegates to the activity's queue. onMessage receives the message back when it fires.
     */
    public void sendDelayed(int messageId, Object payload, long delay) {
        getMainActivity().sendDelayed(messageId, payload, delay);
    }

    /**
     * Acts only on a real change, then lets setLandscape rework the layout.
     */
    public void setLandscapeFromConfiguration(Configuration configuration) {
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape != this.landscape) {
            this.landscape = landscape;

            setLandscape(this.landscape);
        }
    }

    /**
     * Only bit 1 of the info flag matters. A null bundle or an unset bit leaves the state
     * unchanged.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && (savedInstanceState.getInt("morph_bflag_info", 0) & 1) != 0) {
            inputPending = true;
            firstShow = false;
        }
    }

    /**
     * Builds the slide between two panels and starts it on a later turn of the UI thread's queue.
     */
    public void transitionPanels(ConverterPanel startPanel, int startSlot, ConverterPanel endPanel, int endSlot, int height) {
        final Animator animator = buildTransition(startPanel, startSlot, endPanel, endSlot, height);
        post(new Runnable() {
            public void run() {
                animator.start();
            }
        });
    }

    /**
     * Uses a 10 second display time.
     */
    protected void showMessage(String message, int messageType) {
        showMessage(message, messageType, 10000);
    }

    /**
     * Shows message text in the bottom bar and schedules its hide after delay milliseconds. Any
     * pending hide is cancelled first, so only the newest delay counts.
     */
    public void showMessage(String message, int messageType, long delay) {
        cancelMessage(MESSAGE_HIDE_MESSAGE);

        this.messageType = messageType;

        // If a bar is already up or sliding in, only the text changes and the hide is rescheduled.
        // When the slide in is still running, its end cancels and reschedules the hide again.
        if (displayBar != null && panelState != STATE_HIDING_MESSAGE) {
            displayBar.animateText(message);
            sendDelayed(MESSAGE_HIDE_MESSAGE, null, delay);
        } else {
            panelState = STATE_SHOWING_MESSAGE;

            int height = ViewUtils.getMicButtonSize(getContext());
            // A new bar starts one bar height below its resting place. A bar caught mid-hide
            // starts from its current offset.
            int translateY = height;
            if (displayBar != null) {
                translateY = (int) displayBar.getTranslationY();
            }
            if (displayBar == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                displayBar = new AnimatedTextLayout(getContext());
                displayBar.setLayoutParams(layoutParams);
                displayBar.setBackgroundColor(getUnitTypeStyle()[3]);
                displayBar.setDisplayText(message);

                if (resizableContainer != null) {
                    resizableContainer.addView(displayBar);
                } else {
                    addView(displayBar);
                }
                // Off-screen start for the slide in.
                displayBar.setTranslationY(height);
            } else {
                // Clears any view animation left on the reused bar before the property animation
                // moves it.
                displayBar.clearAnimation();
            }
            // Duration scales with the distance left. For a height of 100 px, a full slide takes
            // 80 ms, while a bar halfway out at 50 px takes 40 ms.
            final Animator d = createMessageAnimator(true, translateY, (int) ((float) translateY / height * 80.0f), delay);
            post(new Runnable() {
                public void run() {
                    d.start();
                }
            });
        }
    }

    /**
     * Fills the first row's text and icon through bindRow.
     */
    protected void bindFirstRow(String text1, String text2, boolean showIcon) {
        bindRow(firstTitle, firstSubtitle, firstIcon, text1, text2, showIcon);
    }

    /**
     * Same as bindFirstRow for the second row.
     */
    protected void bindSecondRow(String text1, String text2, boolean showIcon) {
        bindRow(secondaryTitle, secondarySubtitle, secondIcon, text1, text2, showIcon);
    }

    /**
     * Passes saved search terms to the open pane, if any; otherwise they are dropped.
     */
    public void restoreSearch(ArrayList<String> searchList) {
        if (listPane != null) {
            listPane.restoreSearch(searchList);
        }
    }

    /**
     * Re-applies the container margins and, when no pane is open, shows the divider only in
     * landscape. It also switches the list background between a lighter landscape and a grey
     * portrait shade. Open panes hear about the change only on extra-large screens.
     */
    protected void setLandscape(boolean landscape) {
        if (resizableContainer != null) {
            resizableContainer.setLayoutParams(getResizableParams());
            if (divider != null && listPane == null) {
                if (landscape && divider.getVisibility() != View.VISIBLE) {
                    divider.setVisibility(View.VISIBLE);
                } else if (!landscape && divider.getVisibility() != View.GONE) {
                    divider.setVisibility(GONE);
                }
            }
            if (listView != null) {
                listView.setBackgroundColor(landscape ? 0xfffafafa : 0xffeeeeee);
            }
        }
        if (listPane != null && ViewUtils.isXLargeScreen(getContext())) {
            listPane.setLandscape(landscape);
        }
    }

    /**
     * With shown true, a pane covers the panel: base content is hidden and the more menu is
     * removed. releaseDivider also drops the divider's hardware layer.
     */
    public void setPanelShown(boolean shown, boolean releaseDivider) {
        if (releaseDivider) {
            clearDividerLayer();
        }
        setMenuVisibility(!shown);
        if (shown) {
            removeMoreMenu();
        }
    }

    /**
     * Returns true when the message was handled here. Messages other than the three ids go to the
     * open pane, and without a pane they are reported as unhandled.
     */
    public boolean onMessage(Message msg) {
        if (msg.what == MESSAGE_HIDE_MESSAGE) {
            hideMessage();

            return true;
        }
        // Ready and purchase-done both refresh the more menu, since they change whether MORE_PRO
        // is listed.
        if (msg.what == MESSAGE_IAP_READY || msg.what == MESSAGE_PURCHASE_DONE) {
            if (moreMenu != null) {
                moreMenu.updateItems(getMoreMenuItemsWithIAB());
            }
            // After a purchase, the banner fades out once the activity reports the purchase as
            // checked. Otherwise its content is refreshed in place.
            if (infoPanel != null && msg.what == MESSAGE_PURCHASE_DONE) {
                if (getMainActivity().isPurchaseChecked()) {
                    hideInfoPanel();
                    return true;
                }
                infoPanel.refreshContent();
            }
            return true;
        }
        if (listPane != null) {
            return listPane.handleMessage(msg);
        }
        return false;
    }

    /**
     * Hides the picker, stores the chosen colour id and tells the widget. It then blends five
     * palette entries over 135 ms together: status bar (0), top bar (1), row bodies and stripes
     * (2), content and message bar (3), and input tint (4).
     */
    @Override
    public void onColorSelected(final int colorId) {
        hideOverlay();

        MainActivity mainActivity = getMainActivity();
        // The old palette must be read before setUts stores the new id, or both ends of each blend
        // would be the same.
        int[] oldPalette = getUnitTypeStyle();
        final int[] newPalette = Palettes.getPaletteColors(colorId);

        SettingsStore.setUts(mainActivity, getViewUnitType(), colorId);
        getMainActivity().notifyWidget(getViewUnitType(), colorId);

        // The blend runs only when the top bar, rows container and both row bodies exist.
        // Otherwise only the stored colour changes.
        if (!(firstRow == null || header == null || firstRowBody == null || secondRowBody == null)) {
            ValueAnimator statusAnim = new ValueAnimator();
            statusAnim.setIntValues(oldPalette[0], newPalette[0]);
            statusAnim.setEvaluator(new ArgbEvaluator());
            statusAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    ViewUtils.setStatusBarColor(getMainActivity().getWindow(), color);
                }
            });
            ValueAnimator headerAnim = new ValueAnimator();
            headerAnim.setIntValues(oldPalette[1], newPalette[1]);
            headerAnim.setEvaluator(new ArgbEvaluator());
            headerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    firstRow.setBackgroundColor(color);
                }
            });

            // The pressed-state backgrounds are swapped for plain old colours so the frame updates
            // below can recolour the bodies.
            firstRowBody.setBackgroundColor(oldPalette[2]);
            secondRowBody.setBackgroundColor(oldPalette[2]);
            ValueAnimator paletteAnim = new ValueAnimator();
            paletteAnim.setIntValues(oldPalette[2], newPalette[2]);
            paletteAnim.setEvaluator(new ArgbEvaluator());
            paletteAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();

                    firstRowStripe.setBackgroundColor(color);
                    secondRowStripe.setBackgroundColor(color);
                    firstRowBody.setBackgroundColor(color);
                    secondRowBody.setBackgroundColor(color);
                }
            });

            ValueAnimator displayAnim = new ValueAnimator();
            displayAnim.setIntValues(oldPalette[3], newPalette[3]);
            displayAnim.setEvaluator(new ArgbEvaluator());
            displayAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();

                    if (firstRowContent != null) {
                        firstRowContent.setBackgroundColor(color);
                    }
                    if (secondRowContent != null) {
                        secondRowContent.setBackgroundColor(color);
                    }
                    if (displayBar != null) {
                        displayBar.setBackgroundColor(color);
                    }
                }
            });

            // The input tint joins the set only when the field and its background exist, so the
            // set has four or five animators.
            final AnimatorSet animatorSet = new AnimatorSet();
            Animator[] anims;
            if (inputField != null) {
                final Drawable background = inputField.getBackground();
                if (background != null) {
                    ValueAnimator inputAnim = new ValueAnimator();
                    inputAnim.setIntValues(oldPalette[4], newPalette[4]);
                    inputAnim.setEvaluator(new ArgbEvaluator());
                    inputAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int color = (Integer) animation.getAnimatedValue();

                            background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        }
                    });
                    anims = new Animator[]{statusAnim, headerAnim, paletteAnim, displayAnim, inputAnim};
                } else {
                    anims = new Animator[]{statusAnim, headerAnim, paletteAnim, displayAnim};
                }
            } else {
                anims = new Animator[]{statusAnim, headerAnim, paletteAnim, displayAnim};
            }
            animatorSet.playTogether(anims);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(135);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                // The end restores pressed-state drawables built from the new
                                // palette. Per-frame setBackgroundColor calls had replaced the
                                // ripple or state-list backgrounds with plain colours.
                                if (firstRow != null && header != null && firstRowBody != null && secondRowBody != null) {
                                    firstRow.setBackgroundColor(newPalette[1]);
                                    firstRowContent.setBackgroundColor(newPalette[3]);
                                    secondRowContent.setBackgroundColor(newPalette[3]);
                                    firstRowStripe.setBackgroundColor(newPalette[2]);
                                    secondRowStripe.setBackgroundColor(newPalette[2]);
                                    if (displayBar != null) {
                                        displayBar.setBackgroundColor(newPalette[3]);
                                    }
                                    if (ViewUtils.isLollipopOrLater()) {
                                        ViewUtils.setStatusBarColor(getMainActivity().getWindow(), newPalette[0]);
                                        ViewUtils.setBackgroundCompat(
                                                firstRowBody,
                                                ViewUtils.createRippleDrawable(new ColorDrawable(newPalette[2]), null,
                                                        ViewUtils.darkenColorDeep(newPalette[2])));
                                        ViewUtils.setBackgroundCompat(
                                                secondRowBody,
                                                ViewUtils.createRippleDrawable(new ColorDrawable(newPalette[2]), null,
                                                        ViewUtils.darkenColorDeep(newPalette[2])));
                                        ViewUtils.setBackgroundCompat(
                                                backButton,
                                                ViewUtils.createRippleDrawable(
                                                        null,
                                                        new ShapeDrawable(new OvalShape()),
                                                        ViewUtils.darkenColorDeep(newPalette[1])));
                                        ViewUtils.setBackgroundCompat(
                                                moreButton,
                                                ViewUtils.createRippleDrawable(
                                                        null,
                                                        new ShapeDrawable(new OvalShape()),
                                                        ViewUtils.darkenColorDeep(newPalette[1])));
                                        if (starButton != null) {
                                            ViewUtils.setBackgroundCompat(
                                                    starButton,
                                                    ViewUtils.createRippleDrawable(
                                                            null,
                                                            new ShapeDrawable(new OvalShape()),
                                                            ViewUtils.darkenColorDeep(newPalette[1])));
                                        }
                                    } else {
                                        ViewUtils.setBackgroundCompat(
                                                firstRowBody,
                                                ViewUtils.createPaddedRectDrawable(newPalette[2],
                                                        ViewUtils.darkenColorDeep(newPalette[2]),
                                                        ViewUtils.darkenColor(newPalette[2]),
                                                        0, 0, 0, 0));
                                        ViewUtils.setBackgroundCompat(
                                                secondRowBody,
                                                ViewUtils.createPaddedRectDrawable(newPalette[2],
                                                        ViewUtils.darkenColorDeep(newPalette[2]),
                                                        ViewUtils.darkenColor(newPalette[2]),
                                                        0, 0, 0, 0));
                                        ViewUtils.setBackgroundCompat(backButton,
                                                ViewUtils.createStateListDrawable(new OvalShape(), Color.TRANSPARENT,
                                                        ViewUtils.darkenColorDeep(newPalette[1]),
                                                        ViewUtils.darkenColor(newPalette[1])
                                                        , 0, 0, 0, 0));
                                        ViewUtils.setBackgroundCompat(moreButton,
                                                ViewUtils.createStateListDrawable(new OvalShape(), Color.TRANSPARENT,
                                                        ViewUtils.darkenColorDeep(newPalette[1]),
                                                        ViewUtils.darkenColor(newPalette[1])
                                                        , 0, 0, 0, 0));
                                        if (starButton != null) {
                                            ViewUtils.setBackgroundCompat(starButton,
                                                    ViewUtils.createStateListDrawable(new OvalShape(), Color.TRANSPARENT,
                                                            ViewUtils.darkenColorDeep(newPalette[1]),
                                                            ViewUtils.darkenColor(newPalette[1])
                                                            , 0, 0, 0, 0));
                                        }
                                    }
                                    if (inputField != null) {
                                        Drawable background = inputField.getBackground();
                                        if (background != null) {
                                            background.setColorFilter(newPalette[4], PorterDuff.Mode.SRC_IN);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
            post(new Runnable() {
                public void run() {
                    animatorSet.start();
                }
            });
        }
    }

    /**
     * Runs createContent until it returns true; after that it does nothing.
     */
    public void loadStyle() {
        // Loading repeats on later calls until createContent returns true.
        if (!initialized) {
            initialized = createContent();
        }
    }

    /**
     * The pane calls this to get its adapter. Unlike other categories, -1 gets a ResultAdapter
     * that has been started and had its query cleared.
     */
    @Override
    public BaseMorphAdapter createResults(int category, int position) {
        // Only category -1 gets a result adapter, which starts with an empty query. Other types
        // get null.
        if (category == -1) {
            ResultAdapter searchAdapter = new ResultAdapter(getContext());
            searchAdapter.onStart();
            searchAdapter.clearQuery();
            return searchAdapter;
        }
        return null;
    }

    /**
     * The colour item is ignored for unit type -1, so that type cannot open the picker.
     */
    @Override
    public void onMenuItemClick(int gridId) {
        switch (gridId) {
            case MORE_COLOUR:
                if (getViewUnitType() != -1) {
                    showOverlay();
                }
                break;
            case MORE_ABOUT:
                openAboutScreen();
                break;
            case MORE_PRO:
                showInfoPanel();
                break;
        }
    }

    /**
     * Collapses the open pane with the usual fade. It does nothing if a pane is absent or an
     * animation is running.
     */
    @Override
    public void onClose() {
        animateListPanel(false, false);
    }

    /**
     * Always clears the field's focus. The soft keyboard is hidden only when clearFocus is true,
     * which is why hidePanel leaves it up and showPanel closes it.
     */
    public void hideKeyboard(boolean clearFocus) {
        if (inputField != null) {
            inputField.clearFocus();
            if (clearFocus) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Loads the stored factor for this unit type. Returning true stops loadStyle from calling
     * again, and an override may return false to be retried later.
     */
    protected boolean createContent() {
        multiplier = SettingsStore.getFactor(getContext(), getViewUnitType());
        return true;
    }

    /**
     * Same divider and list background switch as setLandscape. It applies only when both the
     * resizable container and list exist, and it ignores any open pane.
     */
    protected void applyOrientation() {
        if (resizableContainer != null && listView != null) {
            if (divider != null) {
                if (landscape && divider.getVisibility() != View.VISIBLE) {
                    divider.setVisibility(View.VISIBLE);
                } else if (!landscape && divider.getVisibility() != View.GONE) {
                    divider.setVisibility(View.GONE);
                }
            }
            listView.setBackgroundColor(landscape ? 0xfffafafa : 0xffeeeeee);
        }
    }

    /**
     * Builds the round menu button, hiding it until onShow pops it in when firstShow is set.
     * Lollipop and later get an ExchangeIconView, earlier versions a LoadingView.
     */
    protected View buildMenuButton() {
        Context context = getContext();
        if (ViewUtils.isLollipopOrLater()) {
            ExchangeIconView button = new ExchangeIconView(context);
            button.setId(MENU_BUTTON);
            button.setOnClickListener(this);
            button.setFocusable(true);
            menuButton = button;
            if (firstShow) {
                button.setVisibility(View.INVISIBLE);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (resizableContainer != null) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                params.addRule(RelativeLayout.BELOW, BASE_ID);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = ViewUtils.dpToPx(getContext(), 15);
            // centre the button on the lower edge of the second row
            params.topMargin = getBaseRowHeight() * 2 - button.getPrefWidth() / 2;
            button.setLayoutParams(params);
            return button;
        }
        // Before Lollipop the button is a LoadingView, which rotateMenuButton relies on when it
        // casts menuButton.
        LoadingView loadingView = new LoadingView(context);
        loadingView.setId(MENU_BUTTON);
        loadingView.setOnClickListener(this);
        menuButton = loadingView;
        if (firstShow) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        // The LoadingView is sized explicitly to its preferred size in both directions, and the
        // same value centres it on the second row's lower edge.
        int prefSize = loadingView.getPrefSize();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(prefSize, prefSize);
        if (resizableContainer != null) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.BELOW, BASE_ID);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = ViewUtils.dpToPx(getContext(), 15);
        params.topMargin = getBaseRowHeight() * 2 - prefSize / 2;
        loadingView.setLayoutParams(params);
        return loadingView;
    }

    /**
     * On extra-large screens this creates the container once and returns it. Elsewhere it returns
     * the panel itself and leaves resizableContainer null, which switches the other build methods
     * to anchor below the top bar.
     */
    protected RelativeLayout getResizableContainer() {
        Context context = getContext();
        if (ViewUtils.isXLargeScreen(context)) {
            if (resizableContainer == null) {
                resizableContainer = new RelativeLayout(context);
                resizableContainer.setLayoutParams(getResizableParams());
                addView(resizableContainer);
            }
            return resizableContainer;
        } else {
            return this;
        }
    }

    /**
     * Default items are colour and about. Subclasses may change the list, and MORE_PRO is appended
     * separately.
     */
    protected int[] getMoreMenuItems() {
        return new int[]{MORE_COLOUR, MORE_ABOUT};
    }

    /**
     * Palette entry 0 is the status bar colour. buildTransition blends between two panels' values.
     */
    public int getStatusBarColor() {
        return getUnitTypeStyle()[0];
    }

    /**
     * Reads the palette stored for this unit type. Entries 0 to 4 feed the status bar, top bar,
     * row bodies, content areas and input tint.
     */
    protected int[] getUnitTypeStyle() {
        return SettingsStore.getPalette(getContext(), getViewUnitType());
    }

    protected double getMultiplier() {
        return multiplier;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Parses the new text and stores it as the multiplier. For types other than 1000 and 17000 a
     * negative result is flipped, so -5 becomes 5.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        double value;
        try {
            // Text that does not parse, such as an empty field, a lone minus or a lone dot, throws
            // and is ignored, so the last valid value stays.
            value = Double.parseDouble(s.toString());
            if (value < 0) {
                int unitType = getViewUnitType();
                if (unitType != 1000 && unitType != 17000) {
                    value *= -1;
                }
            }

            setMultiplier(value);
        } catch (Exception e) {
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Passed to the activity as the source of each navigateTo call.
     */
    public abstract int getViewTypeId();

    /**
     * Keys every setting this panel reads or writes: factor, palette, colour id and units.
     */
    protected abstract int getViewUnitType();

    protected boolean isLandscape() {
        return landscape;
    }

    /**
     * Closes the keyboard, makes the panel visible and gives the divider a hardware layer.
     */
    public void showPanel() {
        hideKeyboard(true);
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        enableDividerLayer();
    }

    /**
     * Drops focus without closing the keyboard and restores the base content. animateListPanel
     * calls it at the start of each pane transition, and setPanelShown at the end may hide the
     * content again.
     */
    public void hidePanel() {
        hideKeyboard(false);
        setMenuVisibility(true);
        enableDividerLayer();
    }

    /**
     * Always drops the divider layer. With hide, it also makes the panel gone, removes any pane
     * while restoring the base content, and removes the message bar.
     */
    public void deactivate(boolean hide) {
        clearDividerLayer();
        if (hide) {
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
            if (listPane != null) {
                removeListPane();
                setPanelShown(false, false);
            }
            removeMessage();
        }
    }

    protected boolean hasListPane() {
        return listPane != null;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Opens the history pane with category -1, the value createResults and onValuePicked act on.
     * The pane fades in and then opens its keyboard.
     */
    protected void showHistoryPane() {
        removeListPane();

        listPane = new SearchBarView(getContext());
        listPane.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listPane.setup(this, -1, -1, 0, null);

        addView(listPane);

        animateListPanel(true, true);
    }

    /**
     * The pane is released before it leaves the view tree and the field is cleared.
     */
    void removeListPane() {
        if (listPane != null) {
            listPane.release();
            removeView(listPane);
            listPane = null;
        }
    }

    /**
     * Dismisses any tooltip, closes the keyboard and replaces any menu with a fresh one. Its items
     * include MORE_PRO when the offer is available.
     */
    protected void showMoreMenu() {
        if (!animating) {
            getMainActivity().dismissTooltip();
            hideKeyboard(true);
            removeMoreMenu();
            moreMenu = new MenuView(getContext());
            moreMenu.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            moreMenu.setup(this, getMoreMenuItemsWithIAB());
            addView(moreMenu);
        }
    }

    void removeMoreMenu() {
        if (moreMenu != null) {
            removeView(moreMenu);
            moreMenu = null;
        }
    }

    /**
     * Requests focus on the input field and forces the soft keyboard open. It expects
     * buildFirstRow to have created the field.
     */
    public void showKeyboard() {
        inputField.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Makes the next rotation turn 180 degrees.
     */
    protected void resetRotation() {
        rotated = true;
    }

    /**
     * Lollipop and later spin the button from 0 to plus or minus 180 degrees over 170 ms, then
     * reset it to 0. Earlier versions hand the angle to the LoadingView. Either way the direction
     * alternates: 180, then -180, then 180.
     */
    protected void rotateMenuButton() {
        final float degree = rotated ? 180 : -180;
        if (menuButton != null && ViewUtils.isLollipopOrLater()) {
            menuButton.setRotation(0);
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuButton, "rotation", degree);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.setDuration(170);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                if (menuButton != null) {
                                    menuButton.setRotation(0);
                                }
                            }
                        });
                    }
                }
            });
            rotated = !rotated;
            post(new Runnable() {
                public void run() {
                    objectAnimator.start();
                }
            });
        } else if (menuButton != null) {
            ((LoadingView) menuButton).startRotation(degree);
            rotated = !rotated;
        }
    }

    /**
     * False while a restored entry still waits for its keyboard in onShow.
     */
    public boolean canAnimate() {
        return (!(inputPending));
    }

    public void onShow() {
        // active is true from onShow until onHide and is the value isActive returns.
        active = true;
        // An open pane resumes. Otherwise a restored entry gets the keyboard once, on a later turn
        // of the queue.
        if (listPane != null) {
            listPane.start();
        } else if (inputPending) {
            inputPending = false;
            post(new Runnable() {
                public void run() {
                    showKeyboard();
                }
            });
        }
        if (firstShow) {
            post(new Runnable() {
                public void run() {
                    showMenuButton();
                }
            });
            firstShow = false;
        }

        // A bar left up from before gets a fresh 5 second hide.
        if (displayBar != null) {
            sendDelayed(MESSAGE_HIDE_MESSAGE, null, 5000);
        }
        // Logging is posted and rechecks active, so a panel hidden before the runnable runs logs
        // nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if (active) {
                    MainActivity mainActivity = getMainActivity();
                    mainActivity.logCategory(getViewUnitType());
                }
            }
        });
    }

    public void onHide() {
        cancelMessage(MESSAGE_HIDE_MESSAGE);
        if (listPane != null) {
            listPane.stop();
        }
        active = false;
    }

    public void onDetach() {
    }

    /**
     * Expanding fades the pane from 0 to 1 while its list slides down from one mic button height
     * above; collapsing reverses both over 135 ms. The end either finalises the expanded pane and
     * optionally opens its keyboard, or removes it. It then calls setPanelShown to hide or keep
     * the base content.
     */
    protected void animateListPanel(final boolean expand, final boolean showKeyboard) {
        if (listPane != null && !animating) {
            // The pane's starting opacity is set before hidePanel restores the base content
            // underneath, so the fade starts from the right value.
            listPane.setAlpha(expand ? 0 : 1f);
            hidePanel();
            listPane.showDivider();
            if (!expand) {
                listPane.hideKeyboard();
            }
            Animator animatorSet = ObjectAnimator.ofFloat(listPane, "alpha", expand ? 1f : 0);
            final ListView listView = listPane.getListView();
            if (listView != null) {
                AnimatorSet animatorSetListPane = new AnimatorSet();
                int topMargin = ViewUtils.getMicButtonSize(getContext());
                listView.setTranslationY(expand ? -topMargin : 0);
                ObjectAnimator objectAnimatorListView = ObjectAnimator.ofFloat(listView, "translationY",
                        expand ? 0 : -topMargin);
                objectAnimatorListView.setInterpolator(
                        expand ? new DecelerateInterpolator() : new AccelerateInterpolator());
                animatorSetListPane.playTogether(animatorSet, objectAnimatorListView);
                animatorSet = animatorSetListPane;
            }
            animatorSet.setDuration(135);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                private boolean done = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!done) {
                        done = true;
                        post(new Runnable() {
                            public void run() {
                                if (listPane != null) {
                                    listPane.hideDivider();
                                }
                                if (expand && listPane != null) {
                                    if (listPane.getAlpha() < 1f) {
                                        listPane.setAlpha(1f);
                                    }
                                    if (listView != null && listView.getTranslationY() != 0) {
                                        listView.setTranslationY(0);
                                    }
                                    if (showKeyboard) {
                                        listPane.showKeyboard();
                                    }
                                } else {
                                    removeListPane();
                                }
                                // Runs for both directions: expanding hides the base content
                                // behind the pane, collapsing leaves it shown.
                                setPanelShown(expand, true);

                                animating = false;
                            }
                        });
                    }
                }
            });
            animating = true;
            final Animator animator = animatorSet;
            post(new Runnable() {
                public void run() {
                    animator.start();
                }
            });
        }
    }

    /**
     * Returns true when the back press was used here, closing one layer at a time in this order:
     * more menu, picker, pane, banner. While an animation runs, the press is swallowed without
     * effect.
     */
    public boolean handleBack() {
        if (animating) {
            return true;
        }
        if (moreMenu != null) {
            closeMoreMenu();

            return true;
        }
        if (overlay != null) {
            hideOverlay();

            return true;
        }
        if (listPane != null) {
            onClose();

            return true;
        }
        if (infoPanel != null) {
            hideInfoPanel();

            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (!animating) {
            // Only the more and back buttons act here. The other views that share this listener,
            // such as the row bodies and menu button, do nothing.
            switch (view.getId()) {
                case MORE_BUTTON:
                    showMoreMenu();

                    break;
                case BACK_BUTTON:
                    getMainActivity().onBackPressed();

                    break;
            }
        }
    }

    protected Animator buildTransition(final ConverterPanel startPanel, final int startSlot, final ConverterPanel endPanel, final int endSlot, int height) {
        // Equal slots count as backward. Backward moves startPanel out by sliding it down and
        // fading it. Forward brings endPanel in from below while it fades in.
        final boolean backward = startSlot >= endSlot;
        final ConverterPanel movingPanel = backward ? startPanel : endPanel;
        // The slide distance is 22% of the given height, so 1000 px gives 220 px.
        final float translateY = height * 0.22f;
        if (!backward) {
            movingPanel.setTranslationY(translateY);
            movingPanel.setAlpha(0);
        }
        final Window window = getMainActivity().getWindow();
        Animator slide = ObjectAnimator.ofPropertyValuesHolder(
                movingPanel,
                PropertyValuesHolder.ofFloat("translationY", backward ? translateY : 0),
                PropertyValuesHolder.ofFloat("alpha", backward ? 0 : 1));
        slide.setInterpolator(backward ? new AccelerateInterpolator() : new DecelerateInterpolator());
        boolean lollipopOrLater = ViewUtils.isLollipopOrLater();
        // Before Lollipop only the slide runs. From Lollipop on, it runs together with a status
        // bar blend between the two panels' colours.
        Animator animatorSet = lollipopOrLater ? new AnimatorSet() : slide;
        if (lollipopOrLater) {
            ValueAnimator statusAnim = new ValueAnimator();
            statusAnim.setIntValues(startPanel.getStatusBarColor(), endPanel.getStatusBarColor());
            statusAnim.setEvaluator(new ArgbEvaluator());
            statusAnim.setInterpolator(new LinearInterpolator());
            statusAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    ViewUtils.setStatusBarColor(window, color);
                }
            });
            ((AnimatorSet) animatorSet).playTogether(slide, statusAnim);
        }
        animatorSet.setDuration(135);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;
            private boolean done = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                this.cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!done) {
                    done = true;
                    // onAnimationEnd also follows a cancel. In that case a forward panel is
                    // snapped to its final position and the status bar is set to endPanel's colour.
                    // This runnable is posted before the transitionBetween one, so it runs first.
                    if (this.cancelled) {
                        post(new Runnable() {
                            public void run() {
                                if (!backward && movingPanel != null) {
                                    movingPanel.setTranslationY(0);
                                    movingPanel.setAlpha(1f);
                                }
                                ViewUtils.setStatusBarColor(window, endPanel.getStatusBarColor());
                            }
                        });
                    }
                    // The activity is told to finish the switch whether the slide ended or was
                    // cancelled.
                    post(new Runnable() {
                        public void run() {
                            getMainActivity().transitionBetween(startSlot, endSlot);
                        }
                    });
                }
            }
        });
        return animatorSet;
    }

    /**
     * Lets a child view that starts its own animation hold the shared busy flag.
     */
    @Override
    public void onAnimationStart() {
        animating = true;
    }
}
