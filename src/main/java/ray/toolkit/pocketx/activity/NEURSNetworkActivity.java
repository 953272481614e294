/*
 * Runs network diagnosis on a queue of domains one at a time and shows each result in a text view.
 * onCreate copies the domains from NetDiagnoHelper into pendingDomains and starts diagnoseNext.
 * Each onDiagnoFinished posts a Runnable through the diagnoser that writes the result and then
 * calls diagnoseNext again, so only one domain is in flight at a time. The bottom button just
 * closes the screen.
 */
package ray.toolkit.pocketx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.mam.agent.netdiagno.OnNetDiagnoListener;

import java.util.ArrayList;

import res.R;

import util.NetDiagnoHelper;

/*
 * 安卓网络诊断
 */
public class NEURSNetworkActivity extends Activity implements View.OnClickListener, OnNetDiagnoListener
{

    // 输出窗口
    public TextView outputView;
    // 待诊断的域名
    public ArrayList<String> pendingDomains;
    // 诊断器
    public NetDiagnoHelper diagnoser;
    // 内容更新标志：首次给outputView赋值时替换掉“诊断中”提示，之后追加
    public boolean resultShown = false;

    /**
     * 诊断下一个
     */
    public void diagnoseNext() {
        // With no agent nothing is diagnosed, and the "diagnosing" text set in onCreate stays on
        // screen.
        if (NetDiagnoHelper.getDiagnoAgent() == null)
            return;
        if (pendingDomains.size() > 0) {
            final String domain = pendingDomains.get(0);
            pendingDomains.remove(0);
            // Empty entries are skipped by recursing straight to the next domain, so a queue of
            // only empty strings finishes without any call to the agent.
            if (TextUtils.isEmpty(domain))
                diagnoseNext();
            else
                NetDiagnoHelper.getDiagnoAgent().netDiagno(domain, "安卓诊断", this);
        }
    }

    @Override
    public void onClick(View arg0) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neursnetwork);

        diagnoser = new NetDiagnoHelper();

        outputView = (TextView) findViewById(R.id.echo);
        findViewById(R.id.btnBottom).setOnClickListener(this);

        outputView.setText(String.format("网络诊断id:%s\r\n诊断中。。。\r\n", NetDiagnoHelper.getDiagnoId()));
        pendingDomains = new ArrayList<>();
        if (NetDiagnoHelper.getDomains() != null)
            pendingDomains.addAll(NetDiagnoHelper.getDomains());
        diagnoseNext();
    }

    @Override
    public void onDiagnoFinished(String result) {
        final String result1 = result;

        // The text view is changed only inside the posted Runnable, and the next domain starts
        // only after this result is written, so results appear in queue order.
        diagnoser.post(new Runnable() {
            @Override
            public void run() {
                // 将结果中转义的换行符还原
                String s = result1.replaceAll("\\\\n", "\n");
                if (!resultShown) {
                    // 首次显示结果时替换掉“诊断中”提示
                    resultShown = true;
                    outputView.setText(String.format("网络诊断id:%s\r\n\r\n%s\r\n",
                            NetDiagnoHelper.getDiagnoId(), s));
                } else {
                    // Appends by rebuilding the whole text from the current content plus the new
                    // result.
                    outputView.setText(String.format("%s%s\r\n", outputView.getText(), s));
                }

                 diagnoseNext();
            }
        });
    }

}
