/*
 * The first test opens PayHistoryActivity and parses the verify question to compute the product. A
 * wrong answer keeps verify disabled and the page unchanged; the right answer enables it and swaps
 * HistoryPayFragment into fl_container. It then answers the recharge list's 43088/2 page query
 * with two rows and polls until both are listed. The second test reads the verify page's data
 * binding through its root view.
 */
package com.netease.cc.pay.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.pay.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

import app.pay.databinding.FragmentVerifyBinding;
import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Pay history sits behind an arithmetic check: the verify page asks a product of two digits,
 * lets "verify" through only for the right answer, and then shows the history pages, whose
 * recharge list asks the server for its first page (43088/2) and lists the rows it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHistoryActivityTest {

    @Test
    public void rightAnswerOpensTheHistory() throws Exception {
        ActivityController<PayHistoryActivity> controller =
                Robolectric.buildActivity(PayHistoryActivity.class).setup();
        PayHistoryActivity activity = controller.get();
        try (LocalTcpServer server = LocalTcpServer.connect(RuntimeEnvironment.getApplication())) {
            // Posted work is run before the question is read, so the text is the one the page set.
            shadowOf(Looper.getMainLooper()).idle();
            String question = ((TextView) activity.findViewById(R.id.tv_verify_question)).getText().toString();
            // For a question such as "3*4=?", removing "=?" leaves "3*4". Splitting on the escaped
            // regex star gives "3" and "4", so the answer is 12.
            String[] digits = question.replace("=?", "").split("\\*");
            int answer = Integer.parseInt(digits[0]) * Integer.parseInt(digits[1]);
            EditText input = activity.findViewById(R.id.et_pwd);

            // One more than the product is always wrong. The button stays disabled, and clicking
            // it anyway must not bring in the history page.
            input.setText(String.valueOf(answer + 1));
            assertFalse(activity.findViewById(R.id.btn_verify).isEnabled());
            activity.findViewById(R.id.btn_verify).performClick();
            assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                    instanceof HistoryPayFragment);

            input.setText(String.valueOf(answer));
            assertTrue(activity.findViewById(R.id.btn_verify).isEnabled());
            activity.findViewById(R.id.btn_verify).performClick();
            // Frames run on the clock, and the history pager lays out its first page in one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                    instanceof HistoryPayFragment);
            assertNotNull(activity.findViewById(R.id.vp2_pay_history));

            // The first query asks for page 1 with 20 rows per page.
            JSONObject query = server.next(43088, 2);
            assertEquals(1, query.getInt("page"));
            assertEquals(20, query.getInt("size"));
            JSONArray rows = new JSONArray()
                    .put(new JSONObject().put("day", "2026-12-01").put("reason", "recharge").put("balance", 600))
                    .put(new JSONObject().put("day", "2026-12-02").put("reason", "recharge").put("balance", 3000));
            // Answering page 1 of 1 with two rows leaves nothing more to load, so the list should
            // end at exactly two items.
            server.reply(43088, 2, new JSONObject().put("serial_number", query.getInt("serial_number"))
                    .put("result", 0).put("data", new JSONObject().put("page", 1).put("total_page", 1).put("history", rows)));
            RecyclerView list = ((CCRecyclerViewRefreshLayout) activity.findViewById(R.id.rv_refresh)).getRefreshView();
            // Polls up to 50 rounds of 100 ms while the adapter is still empty.
            for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The verify page's binding holds rl_input as its input container and rl_verify as its verify
     * container.
     */
    @Test
    public void verifyBindingHoldsEachContainerUnderItsName() {
        ActivityController<PayHistoryActivity> controller =
                Robolectric.buildActivity(PayHistoryActivity.class).setup();
        try {
            // The binding is read from the view of the fragment in fl_container, which after setup
            // is the verify page.
            FragmentVerifyBinding binding = DataBindingUtil.getBinding(controller.get()
                    .getSupportFragmentManager().findFragmentById(R.id.fl_container).getView());
            assertEquals(R.id.rl_input, binding.inputContainer.getId());
            assertEquals(R.id.rl_verify, binding.verifyContainer.getId());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
