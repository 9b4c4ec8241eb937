/*
 * Decides whether the user may go on to a guarded action. With no login token it opens the phone
 * login screen. With no supervised child, or a child whose resouceType is not "1", it opens the
 * bind page, tagged as coming from the forum. It returns true only when that child's resouceType
 * is "1".
 */
package com.pingan.education.parent.utils

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.pingan.education.parent.child.data.SwitchChildManager
import com.pingan.education.user.UserCenter

class LogicUtils {

    companion object{

        fun isGotoOperation(): Boolean {
            if (TextUtils.isEmpty(UserCenter.getToken())) {
                ARouter.getInstance().build("/portalp/login/activity/LoginPhoneActivity").withBoolean("isFromHome", true).navigation()
            } else {
                val superviseChildId = SwitchChildManager.getInstance().superviseChildId
                if (TextUtils.isEmpty(superviseChildId)) {
                    ARouter.getInstance().build("/parent/bind/").withString("from", "/parent/forum/ForumActivity").navigation()
                } else {
                    // Missing child info makes the safe call yield null, which fails the
                    // comparison and falls through to the bind route.
                    if (UserCenter.getChildInfo(superviseChildId)?.resouceType == "1") {
                        return true
                    }
                    ARouter.getInstance().build("/parent/bind/").withString("from", "/parent/forum/ForumActivity").navigation()
                }
            }
            return false
        }

    }
}
