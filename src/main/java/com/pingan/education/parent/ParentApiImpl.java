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
import com.pingan.education.student.preclass.push.PreClassPreviewHandler;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;

/**
 * onApplicationCreate registers the push handlers. Push type "300" (a preview) is also the student
 * preclass module's, and EPushManager keeps one handler per type, the last one added (preclass
 * registers after parent at start). So whenever who is signed in may have changed (loading page,
 * sign-in, user info refresh, sign-out, kick-out) the type goes to the handler of that identity:
 * the parent's for a parent, the student's otherwise.
 */
public class ParentApiImpl implements ParentApi {

  @Override
  public void onLogin() {
    takePreviewPush();
  }

  @Override
  public void onKickOut() {
    takePreviewPush();
  }

  @Override
  public void onLogout() {
    takePreviewPush();
  }

  @Override
  public void onUserInfoRefresh() {
    takePreviewPush();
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
    takePreviewPush();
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

  private static void takePreviewPush() {
    if (UserCenter.isLogin() && UserCenter.getLoginInfo().getIdentity() == Login.IDENTITY_PARENT) {
      EPushManager.getInstance().addPushSubscription(new Preview300MsgHandler());
    } else {
      EPushManager.getInstance().addPushSubscription(new PreClassPreviewHandler());
    }
  }
}
