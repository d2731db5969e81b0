package com.Dallelix.flappyhunt;

import com.chartboost.sdk.Chartboost;

class Global$1 implements Runnable {
  @Override
  public void run() {
    // Shows both interstitials, then requests the next ad.
    Chartboost.sharedChartboost().showInterstitial();
    FlappyHuntActivity.interstitial.show();
    Global.MainActivity.loadAd();
  }
}
