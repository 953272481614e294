/*
 * Hosts the multi-step application flow and turns the view model's step streams into page switches
 * or closing the activity. On create it sets up the layout, an activity-scoped view model and a
 * fragment switcher that starts on the first tab. It reads a game type and skill name from the
 * intent, and asks for config only when the game type is non-negative. The next-step stream
 * finishes the activity on 2 and otherwise switches pages; the prev-step stream finishes on 0 and
 * otherwise switches pages. The top back button, the hardware back key and exitPage (when a view
 * model exists) all call prevStep instead of closing directly.
 */
package com.netease.cc.auth.eltatra;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.annotations.CCRouterPath;
import com.netease.cc.auth.eltatra.model.EltaTraViewModel;
import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.log.Logger;
import com.netease.cc.main.R;

import app.eltatra.EltaTraFragmentSwitcher;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

@CCRouterPath("EltaTraActivity")
public class EltaTraActivity extends BaseActivity {

    public static final String TAG = "AccompanyAuthActivity1111111111";

    private EltaTraViewModel viewModel;
    private EltaTraFragmentSwitcher pageController;
    private int gameType;
    private String skillName;

    /**
     * Observer of the next-step stream; the comparison unboxes state, so the stream must not emit
     * null.
     */
    private void onJoinStateChanged(Integer state) {

        if (state == 2) {
            //状态为2时直接关闭页面，其余状态交给pageController切换
            finish();
        } else {
            pageController.switchPersonalOrComplete(state);
        }
    }

    /**
     * Observer of the prev-step stream; a value of 0 means the user stepped back past the first
     * page, so the activity closes.
     */
    private void onApplyStateChanged(Integer state) {
        if (state == 0) {
            //状态为0时直接关闭页面，其余状态交给pageController切换
            finish();
        } else {
            pageController.switchPowerOrPersonal(state);
        }
    }

    /**
     * The top back button steps back through the flow rather than finishing the activity.
     */
    private void onBackClick2(View v) {
        viewModel.prevStep();
    }

    @Override
    public void exitPage() {
        //有viewModel时由它回退上一步
        if (viewModel != null) {
            viewModel.prevStep();
        } else {
            super.exitPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompany_auth);
        // Scoped to this activity, so the same instance survives configuration changes and is
        // returned to any caller asking with this activity.
        viewModel = ViewModelProviders.of(this).get(EltaTraViewModel.class);
        pageController = new EltaTraFragmentSwitcher(getSupportFragmentManager());
        // Shows the first page at once, before any step value arrives from the view model.
        pageController.showTab(0);

        if (getIntent() != null) {
            // A missing extra gives -1, which skips the config request below; if there is no
            // intent at all, gameType keeps its field default 0 and the request still goes out.
            gameType = getIntent().getIntExtra("game_type", -1);
            skillName = getIntent().getStringExtra("skillName");

            Logger.info(TAG, "gametype = %s, skillName = %s",gameType,skillName);
        }

        // Without a skill name the title from the layout stays as it is.
        if (StringUtils.isNotEmpty(skillName)) {
            initTitle(ResHelper.getString4(R.string.txt_accompany_auth_title,skillName));
        }
        findViewById(R.id.btn_topback).setOnClickListener(this::onBackClick2);
        findViewById(R.id.text_topother).setVisibility(View.GONE);

        //有游戏类型时请求配置
        if (gameType >= 0) {
            viewModel.getEltaTraConfig(gameType);
        }

        //根据申请阶段的状态，切换页面
        viewModel.getNextStepLive().observe(this, this::onJoinStateChanged);

        //根据申请阶段的状态，切换页面
        viewModel.getPrevStepLive().observe(this, this::onApplyStateChanged);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes the activity on its
        // own; only a 0 from the prev-step stream closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewModel != null) {
                viewModel.prevStep();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
