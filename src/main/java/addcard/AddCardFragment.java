/*
 * Drives the add-card screen: onCreate picks an AddCardListener from the host activity's
 * BankCardConfig, onCreateView inflates the layout, and initViews binds the card-number input, the
 * bank texts and the submit button. Public setters let other code update the card number, the bank
 * name, the masked number, the one-click cards, the bank list and the submit state, and the submit
 * button passes the typed number to listener.onSubmit. A global-layout listener watches the
 * visible window height and scrolls the form when that height shrinks. It shares the layoutHeight
 * field with showCardLayout, which fixes the padding view's height once. Every tracked event goes
 * through recordEvent.
 */
package addcard;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base_card.ui.CardBankListFragment;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.bankinput.InputItemLayout;
import com.netease.epay.sdk.base_card.ui.view.OneClickAddCardLayout;
import com.netease.epay.sdk.card.AddOrVerifyCardController;

import app.util4.ErrorReporter;
import app.util4.InputFormatter;
import app.util4.ToastUtils;
import utils.TextClickSpan;

import cardres.R;
import app.zalrira.DataTracker;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import bankcard.BankCardConfig;
import bankcard.ConfigProvider;
import epay2.EpayConfig;
import epay.card.QuickPayCardPresenter;
import pay.bank.BankInfo;
import pay.chooser.BankListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCardFragment extends FullSdkFragment implements View.OnClickListener {
    private LinearLayout bankListLayout;
    private LinearLayout cardListLayout;
    private TextView tipText;
    private InputItemLayout cardNoLayout;
    public Button submitButton;
    private AddCardListener listener;
    /**
     * Stays null when the host activity is not a ConfigProvider; initViews then binds nothing and
     * no listener is created.
     */
    private BankCardConfig config = null;
    private View rootView;

    /**
     * Holds the last visible-frame height measured in listenKeyboard, in pixels; it is 0 before
     * the first measurement.
     */
    private int keyboardHeight = 0;
    /**
     * Height of scrollTarget, captured once by showCardLayout; while it is still 0, a shrinking
     * window triggers the scroll in listenKeyboard.
     */
    private int layoutHeight = 0;

    private InputItemLayout cardInputLayout;
    public TextView bankNameText;
    public TextView bankHintText;
    public TextView bankTipText;
    /**
     * Padding view whose weighted height showCardLayout turns into a fixed height.
     */
    private View scrollTarget;

    /**
     * Registers a listener that runs on every layout pass of the fragment's view tree and compares
     * the window's visible height with the previous one. The listener removes itself only when the
     * activity is gone or finishing; while the fragment is hidden it leaves the stored height
     * untouched.
     */
    private void listenKeyboard() {
        final ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    vto.removeOnGlobalLayoutListener(this);
                    return;
                }

                if (!isVisible()) {
                    return;
                }

                try {
                    // Measures the activity's decor view, which this local shadows in place of the
                    // rootView field; the visible frame shrinks when something such as the soft
                    // keyboard covers the window.
                    View rootView = getActivity().getWindow().getDecorView();

                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    int h = rect.bottom - rect.top;
                    // An unchanged height returns early, which also keeps the tracking event below
                    // from firing on every layout pass.
                    if (h == keyboardHeight) {
                        return;
                    }

                    // Example: the first pass records 1920, and since keyboardHeight starts at 0
                    // it never scrolls; the keyboard then opens, h = 1100 < 1920, and the form
                    // scrolls only if showCardLayout has not yet stored a height.
                    if (h < keyboardHeight && layoutHeight == 0) {
                        final ScrollView view = (ScrollView) findById(R.id.epaysdk_card_scrollView);
                        // The 160 ms delay lets the resized layout settle before scrolling down by
                        // 70 dp; the null and context checks cover a missing scroll view or a
                        // fragment detached during the delay.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (view == null) {
                                    return;
                                }
                                if (getContext() != null) {
                                    view.smoothScrollBy(0, UiUtil.dpToPx(getContext(), 70));
                                }
                            }
                        }, 160);
                    }

                    // The height is stored whether it shrank or grew, so closing the keyboard
                    // resets the baseline for the next comparison.
                    keyboardHeight = h;

                    // Logs the length and at most the first 6 characters. For example, 19 digits
                    // log "19" and the 6-character prefix. This runs on height changes, not on
                    // keystrokes.
                    if (cardNoLayout != null && !TextUtils.isEmpty(cardNoLayout.getContent())) {
                        Map<String, String> attr = new HashMap<>();
                        String content = cardNoLayout.getContent();
                        attr.put("cardNum", String.valueOf(content.length()));
                        attr.put("cardPrefix", content.length() > 6 ? content.substring(0, 6) : content);
                        recordEvent("normalBind", "cardNoInput", "input", attr);
                    }
                } catch (Exception e) {
                    // Any exception from measuring, scheduling the scroll or tracking is reported
                    // with code EP0411 and swallowed, so the layout pass goes on.
                    ErrorReporter.report(e, "EP0411");
                }
            }
        });
    }

    @Override
    public int getBackgroundRes() {
        return 0;
    }

    @Override
    public void goBack(View v) {
        // Back navigation runs first, and the click is tracked afterwards.
        super.goBack(v);
        recordEvent("topNavigationBar", "back", "click", null);
    }

    /**
     * Must run after onCreateView, because listenKeyboard and the first two lookups use rootView;
     * with no config it returns before binding anything, and every view field stays null.
     */
    public void initViews() {
        if(config == null)
            return;

        listenKeyboard();

        bankListLayout = (LinearLayout) rootView.findViewById(R.id.epaysdk_bank_list_layout);
        cardListLayout = (LinearLayout) rootView.findViewById(R.id.epaysdk_one_click_card_list);
        TextView addCardText = (TextView) findById(R.id.epaysdk_add_normal_card_text);
        addCardText.setText(config.actionText);
        tipText = (TextView) findById(R.id.epaysdk_add_card_tip_text);
        tipText.setText(config.subtitle);
        submitButton = (Button) findById(R.id.epaysdk_card_info_button);
        submitButton.setOnClickListener(this);

        InputFormatter formatter = new InputFormatter(submitButton);
        cardInputLayout = (InputItemLayout) findById(R.id.epaysdk_card_layout);
        cardNoLayout = (InputItemLayout) findById(R.id.epaysdk_card_no_layout);
        // The pre-filled row appears only when a bindId exists and the config marks the field
        // optional; otherwise the row keeps the visibility set by the layout.
        if (!TextUtils.isEmpty(EpayConfig.bindId)){
            if(config.optional){
                cardInputLayout.setVisibility(View.VISIBLE);
                findById(R.id.epaysdk_card_order_line).setVisibility(View.VISIBLE);
                applyThemeMode(getView());
                cardInputLayout.setContent(EpayConfig.bindId);
            }
        }

        cardNoLayout.addInputListener(formatter);
        bankNameText = (TextView) findById(R.id.epaysdk_add_card_bank_name);
        bankHintText = (TextView) findById(R.id.epaysdk_bank_hint_text);
        bankTipText = (TextView) findById(R.id.epaysdk_bank_tip_text);
        scrollTarget = findById(R.id.epaysdk_padding_layout2);
    }

    /**
     * Needs config and initViews to have run first. The row is shown only for a non-empty number
     * with an optional config, but the content is set in every case, so a hidden row still holds
     * the value.
     */
    public void setCardNo(String cardNo){
        if(!TextUtils.isEmpty(cardNo)
                && config.optional) {
            cardInputLayout.setVisibility(View.VISIBLE);
            findById(R.id.epaysdk_card_order_line).setVisibility(View.VISIBLE);
        } else {
            cardInputLayout.setVisibility(View.GONE);
            findById(R.id.epaysdk_card_order_line).setVisibility(View.GONE);
        }
        cardInputLayout.setContent(cardNo);
        applyThemeMode(getView());
    }

    /**
     * Highlights only the first occurrence of the keyword; for example, bankName "ABC Bank" with
     * keyword "Bank" gives start 4 and end 8. A null or empty bankName hides the view.
     */
    public void setBankName(String bankName, String bankNameKeyWord){
        if(!TextUtils.isEmpty(bankName)){
            bankNameText.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bankNameKeyWord) && bankName.contains(bankNameKeyWord)){
                int start = bankName.indexOf(bankNameKeyWord);
                int end = start + bankNameKeyWord.length();
                SpannableString textSpan = new SpannableString(bankName);
                textSpan.setSpan(new TextAppearanceSpan(getContext(), R.style.epaysdk_bank_name_highlight_text_color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                bankNameText.setText(textSpan);
            } else {
                bankNameText.setText(bankName);
            }
        } else {
            bankNameText.setVisibility(View.GONE);
        }
    }

    /**
     * 记录事件
     */
    public void recordEvent(String module, String tag, String event, Map<String, String> attr) {
        // A map passed in by the caller is filled in place, so bizNo and isRealName also end up in
        // the caller's map.
        Map<String, String> params = (attr == null) ? new HashMap<String, String>() : attr;
        // Only type 8 adds bizNo, and only when the card controller and its card both exist.
        if (config != null && config.type == 8) {
            AddOrVerifyCardController controller = (AddOrVerifyCardController) ServiceLocator.getController("card");
            if (controller != null) {
                Card card = controller.card;
                if (card != null) {
                    params.put("bizNo", card.getBizNo());
                }
            }
        }

        params.put("isRealName", String.valueOf(EpayConfig.hasBindId()));

        // Category and page are fixed; module, tag and event vary per call and may be null, as in
        // onCreate.
        DataTracker.trackEvent("cardBind", "addCard", module, tag, event, params);
    }

    /**
     * With useMaskedCardNo set, the second argument is shown after three masked groups, so "1234"
     * becomes "**** **** **** 1234", and input is locked with the scan icon hidden. Otherwise the
     * argument only fills the hint text. Before initViews, cardNoLayout is null and nothing
     * happens.
     */
    public void setMaskedCardNo(String bankName, boolean useMaskedCardNo) {
        if (cardNoLayout != null) {
            if (useMaskedCardNo) {
                cardNoLayout.setContent("**** **** **** " + bankName);
                cardNoLayout.lockInput();
                cardNoLayout.findViewById(R.id.epaysdk_scan_uncontinuous_image).setVisibility(View.GONE);
            } else {
                cardNoLayout.setHint(getString(R.string.epaysdk_add_no_card_text, bankName));
            }
        }
    }

    /**
     * A null list leaves the screen unchanged. Each non-null call appends one more card view, so
     * repeated calls stack views, and each call switches the tip to the one-click text.
     */
    public void showOneClickCards(ArrayList<BankInfo> oneClickList) {
        if (oneClickList != null) {
            OneClickAddCardLayout oneClickView = new OneClickAddCardView(getContext());
            oneClickView.setCards(oneClickList);
            cardListLayout.addView(oneClickView, oneClickView.getAddCardLayoutParams());
            tipText.setText(R.string.epaysdk_add_new_card_tip_one_click);
        }
    }

    /**
     * The clickable span opens the bank-list fragment with extra only when the host is a
     * FragmentLayoutActivity; under any other host the click does nothing.
     */
    public void showBankList(ArrayList<BankListInfo> bankList, final String extra) {
        UiUtil.setBankTexts(bankList, bankTipText, bankHintText, new TextClickSpan(false, getResources().getColor(R.color.epaysdk_color_main)) {

            @Override
            public void onClick(View v) {
                if (getActivity() instanceof FragmentLayoutActivity) {
                    CardBankListFragment fragment = CardBankListFragment.newInstance(extra);
                    ((FragmentLayoutActivity) getActivity()).setContentFragment(fragment);
                }
            }
        });
    }

    public void setCardNoHint(String msg) {
        cardNoLayout.setHint(msg);
    }

    /**
     * Static accessors used by the anonymous runnable in showCardLayout; each setter returns the
     * value it stored.
     */
    public static int getKeyboardHeight(AddCardFragment obj) {
        return obj.keyboardHeight;
    }

    public static int setKeyboardHeight(AddCardFragment obj, int a) {
        obj.keyboardHeight = a;
        return a;
    }

    public static int getLayoutHeight(AddCardFragment obj) {
        return obj.layoutHeight;
    }

    public static int setLayoutHeight(AddCardFragment obj, int a) {
        obj.layoutHeight = a;
        return a;
    }

    public static InputItemLayout getCardNoInput(AddCardFragment obj) {
        return obj.cardNoLayout;
    }

    public static View getScrollTarget(AddCardFragment obj) {
        return obj.scrollTarget;
    }

    /**
     * Shows the bank list, then posts the runnable so the height is read after the next layout.
     * The padding view's height is captured only once: a measured 0 returns early and leaves
     * layoutHeight at 0, so a later call tries again. Once stored, the height is fixed with weight
     * 0, so later window resizes no longer stretch or shrink the view, and listenKeyboard stops
     * scrolling.
     */
    public void showCardLayout() {
        bankListLayout.setVisibility(View.VISIBLE);
        scrollTarget.post(new Runnable() {
            @Override
            public void run() {
                if (getLayoutHeight(AddCardFragment.this) == 0) {
                    setLayoutHeight(AddCardFragment.this, getScrollTarget(AddCardFragment.this).getHeight());
                    if (getLayoutHeight(AddCardFragment.this) == 0) {
                        return;
                    }

                    // The cast requires scrollTarget's parent to be a LinearLayout.
                    LinearLayout.LayoutParams parentLp = (LinearLayout.LayoutParams) getScrollTarget(AddCardFragment.this).getLayoutParams();
                    parentLp.height = getLayoutHeight(AddCardFragment.this);
                    parentLp.weight = 0;
                    getScrollTarget(AddCardFragment.this).setLayoutParams(parentLp);
                }
            }
        });
    }

    /**
     * The only shown way to turn the button back on after onClick disables it.
     */
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.epaysdk_card_info_button){
            JsonUtils.hideSoftInput(getActivity());
            if (listener != null) {
                // The button is disabled before the hand-off, so further taps cannot submit again
                // while the listener works.
                submitButton.setEnabled(false);
                listener.onSubmit(cardNoLayout.getContent());
            } else {
                // No listener means onCreate found no config; the user sees a generic error toast,
                // and EP0403 is reported.
                ToastUtils.showToastMessage(getActivity(), "出错了");
                ErrorReporter.reportBusinessError("EP0403");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged before config is read, so this enter event never carries bizNo.
        recordEvent(null, null, "enter", null);
        FragmentActivity activity = getActivity();
        // Type 4 checks the bank's upgrade permission first (CardBindPresenter) and type 8 checks
        // the known card; any other type uses CardPresenter. With no
        // config, the "card" controller receives an error result instead.
        if (activity instanceof ConfigProvider) {
            config = ((ConfigProvider) activity).getConfig();
        }
        if(config != null){
            if (config.type == 4) {
                listener = new CardBindPresenter(this);
            } else if (config.type == 8) {
                listener = new QuickPayCardPresenter(this);
            } else {
                listener = new CardPresenter(this);
            }
        } else {
            AddOrVerifyCardController controller = (AddOrVerifyCardController) ServiceLocator.getController("card");
            if(controller!=null) {
                // The FC0503 error result goes to the card controller; listener stays null, so a
                // submit shows the error toast and onDestroy cancels nothing.
                controller.deal(new Result2("FC0503","SDK内部出现错误退出", getActivity()));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without the container, so the root's layout_* attributes are ignored; rootView
        // is kept for initViews and listenKeyboard.
        rootView =  inflater.inflate(R.layout.epaysdk_fragment_add_card2, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every destroy with a listener calls onCancel, whether or not a submit happened.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(listener != null){
            // A listener exists only when config is non-null, so in practice this passes
            // config.optional, and the null check in the expression never decides the value.
            listener.onEnableChanged(config == null || config.optional);
        }
    }

    /**
     * Contract for the presenters chosen in onCreate: onSubmit gets the card-number content,
     * onCancel runs on destroy, and onEnableChanged gets the optional flag once the view is
     * created.
     */
    public interface AddCardListener {
        void onSubmit(String cardNo);

        void onCancel();

        void onEnableChanged(boolean optional);
    }
}
