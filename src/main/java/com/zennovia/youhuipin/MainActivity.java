package com.zennovia.youhuipin;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.umeng.socialize.UMShareAPI;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "YouHuiPin";
  }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
          // Shown before super.onCreate so the splash appears before the React view is created.
          SplashScreen.show(this);
          super.onCreate(savedInstanceState);
          // Gives Bridge this activity for sharing, WeChat launch and WeChat login.
          Bridge.initActivity(this);
    }

    /**
     * 注意！！必须把回调方法添加到Activity回调方法中 才能获取正确的回调结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is how UMShareAPI auth and share listeners receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }
}
