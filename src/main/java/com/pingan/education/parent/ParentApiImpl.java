package com.pingan.education.parent;

import android.app.Application;

import com.pingan.education.push.Homework3MsgHandler;
import com.pingan.education.push.Patriarch905MsgHandler;
import com.pingan.education.push.Patriarch906MsgHandler;
import com.pingan.education.push.Patriarch907MsgHandler;
import com.pingan.education.push.Patriarch908MsgHandler;
import com.pingan.education.push.Patriarch909MsgHandler;
import com.pingan.education.push.Preview300MsgHandler;
import com.pingan.education.push.manager.EPushManager;

/**
 * Only onApplicationCreate does work; the other lifecycle callbacks are left empty on purpose.
 */
public class ParentApiImpl implements ParentApi {

  @Override
  public void onLogin() {

  }

  @Override
  public void onKickOut() {

  }

  @Override
  public void onLogout() {

  }

  @Override
  public void onUserInfoRefresh() {

  }

  @Override
  public void onApplicationCreate(Application application) {
    // Registers the push handlers when the app starts; calling this again would register each
    // handler again.
    EPushManager.getInstance().addPushSubscription(new Homework3MsgHandler());
    EPushManager.getInstance().addPushSubscription(new Patriarch905MsgHandler());
    EPushManager.getInstance().addPushSubscription(new Patriarch906MsgHandler());
    EPushManager.getInstance().addPushSubscription(new Patriarch907MsgHandler());
    EPushManager.getInstance().addPushSubscription(new Patriarch908MsgHandler());
    EPushManager.getInstance().addPushSubscription(new Patriarch909MsgHandler());
    EPushManager.getInstance().addPushSubscription(new Preview300MsgHandler());
  }

  @Override
  public void onLoadingPageOpened() {

  }

  @Override
  public void onMainPageOpened() {

  }

  @Override
  public void onAppForeground() {

  }

  @Override
  public void onAppBackground() {

  }
}
