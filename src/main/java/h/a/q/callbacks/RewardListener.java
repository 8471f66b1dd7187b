package h.a.q.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import videocall.latinas.videocall.lasactivitiesTom.numberTom;
import videocall.latinas.videocall.lasactivitiesTom.tipsTom;

public class RewardListener implements OnUserEarnedRewardListener {

    public final tipsTom activity;

    public RewardListener(tipsTom activity) {
        this.activity = activity;
    }

    /**
     * Runs on every earned reward: reveals the rewards button, then opens numberTom from this activity.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // Handle the reward.
        activity.rewardsButton.setVisibility(View.VISIBLE);
        Intent intentNext = new Intent(activity, numberTom.class);
        activity.startActivity(intentNext);
    }
}
