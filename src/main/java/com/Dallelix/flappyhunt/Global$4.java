package com.Dallelix.flappyhunt;

import com.chartboost.sdk.Chartboost;

class Global$4 implements Runnable {
  @Override
  public void run() {
    // Opens the Chartboost more-apps screen whenever this runnable executes.
    Chartboost.sharedChartboost().showMoreApps();
  }
}
