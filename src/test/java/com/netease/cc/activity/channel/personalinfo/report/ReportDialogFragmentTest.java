/*
 * The first test shows the dialog in a bare FragmentActivity and tries sending with only a
 * description. It then lays out the reason grid by hand, picks the first reason and sends again.
 * The request is read from the local server and then answered so the dialog can close. The second
 * test recreates the host while the dialog is shown and checks that the fragment manager restores
 * it under its tag. Hosts are torn down in finally.
 */
package com.netease.cc.activity.channel.personalinfo.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.user.model.ReportModel;

import app.ui.common.LocalTcpServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Reporting a user: without a chosen reason nothing is sent; with a reason and a description the
 * report goes out as 40/10 (reported CC id, reasons, text), and the server's success reply closes
 * the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogFragmentTest {

    @Test
    public void reportNeedsReasonAndIsSentOverTcp() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(host.get())) {
            ReportDialogFragment dialog = ReportDialogFragment.newInstance(
                    new ReportModel(ReportModel.TYPE_REPORT_USER, 12345, 0, "", "someone"));
            dialog.show(host.get().getSupportFragmentManager(), "report");
            shadowOf(Looper.getMainLooper()).idle();
            View root = dialog.getView();
            EditText description = dialog.reportDescription;
            description.setText("spam in chat");
            // No reason is picked yet, so this click must produce no 40/10 within 500 ms.
            root.findViewById(R.id.report_send).performClick();
            assertNull(server.poll(40, 10, 500));

            RecyclerView reasons = root.findViewById(R.id.reason_list);
            // Runs a second of pending main-looper work so the grid's adapter has its items before
            // layout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The reason grid as a 1080 px wide screen lays it out.
            reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            // Laying the grid out creates the view holders that findViewHolderForAdapterPosition
            // needs.
            reasons.layout(0, 0, 1080, reasons.getMeasuredHeight());
            reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item_report_reason).performClick();
            root.findViewById(R.id.report_send).performClick();
            JSONObject report = server.next(40, 10);
            JSONObject info = report.getJSONArray("info_list").getJSONObject(0);
            assertEquals(12345, info.getInt("ccid2"));
            assertEquals("spam in chat", report.getString("note"));
            // The type sent is the first entry of the report_type string array, matching the
            // reason at position 0.
            assertEquals(host.get().getResources().getStringArray(R.array.report_type)[0], report.getString("type"));

            server.reply(40, 10, new JSONObject().put("result", 0));
            // Dismissal follows the handled reply. Up to 100 rounds, each advancing the looper by
            // 500 ms, wait for the dialog to leave.
            for (int i = 0; i < 100 && dialog.isAdded(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertFalse(dialog.isAdded());
        } finally {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void openDialogSurvivesRecreation() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try (LocalTcpServer server = LocalTcpServer.connect(host.get())) {
            ReportDialogFragment.newInstance(new ReportModel(ReportModel.TYPE_REPORT_USER, 12345, 0, "", "someone"))
                    .show(host.get().getSupportFragmentManager(), "report");
            shadowOf(Looper.getMainLooper()).idle();
            // recreate tears the activity down and builds a new one, so the dialog must come back
            // from the fragment manager's saved state.
            host.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(host.get().getSupportFragmentManager().findFragmentByTag("report") instanceof ReportDialogFragment);
        } finally {
            host.pause().stop().destroy();
        }
    }
}
