/*
 * Keeps the id of the child the parent is currently supervising in a per-app preference, switches
 * it on request and posts a SwitchChildEvent when the stored id actually changes. A single
 * instance is built on first getInstance(), and its constructor subscribes to login events. On a
 * user info refresh, checkSuperviseChild compares the stored id with UserCenter's children list
 * and falls back to the first child, or clears the id when there are none. Reads go through
 * ChildPreference, which first moves any legacy numeric id from the "login" store into the new
 * key.
 */
package com.pingan.education.parent.child.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.pingan.education.core.AppEventManager;
import com.pingan.education.core.event.LoginEvent;
import com.pingan.education.core.utils.BasePreference;
import com.pingan.education.parent.event.EventManager;
import com.pingan.education.parent.event.SwitchChildEvent;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SwitchChildManager {

    private SwitchChildManager() {
        // Subscribes once, on first getInstance(); login state USER_INFO_REFRESH re-checks that the
        // stored child still belongs to the user.
        AppEventManager.getInstance().subscribeLoginEvent(new Consumer<LoginEvent>() {
            @Override
            public void accept(LoginEvent loginEvent) throws Exception {
                if (loginEvent.state == LoginEvent.USER_INFO_REFRESH) {
                    checkSuperviseChild();
                }
            }
        });
    }

    private static class SwitchChildManagerHolder {
        private static SwitchChildManager instance = new SwitchChildManager();
    }

    /**
     * The holder class is loaded on first call, so the instance and its login subscription are
     * created exactly once, lazily.
     */
    public static SwitchChildManager getInstance() {
        return SwitchChildManagerHolder.instance;
    }

    private ChildPreference mChildPreference;

    {
        mChildPreference = new ChildPreference();
    }

    /**
     * Null when there is no login token.
     */
    public String getSuperviseChildId() {
        return mChildPreference.getChosenChild();
    }

    /**
     * @param childId 子女ID
     */
    public String switchChild(String childId, int from) {
        // An empty or null id is written without posting an event, so clearing the choice is
        // silent.
        if (TextUtils.isEmpty(childId)) {
            mChildPreference.setChosenChild(childId);
        } else if (!childId.equals(mChildPreference.getChosenChild())) {
            mChildPreference.setChosenChild(childId);
            EventManager.getInstance().postSwitchChildEvent(new SwitchChildEvent(from));
        }
        return childId;
    }

    public void checkSuperviseChild() {
        String id = mChildPreference.getChosenChild();
        // For example, stored "12" with children "34" and "56" switches to "34" and posts an
        // event; a null stored id is also invalid and takes the first child.
        if (!isValidChild(id)) {
            List<UserInfo> children = UserCenter.getChildrenInfo();
            if (children != null && children.size() > 0) {
                switchChild(children.get(0).getPersonId(), SwitchChildEvent.FROM_UNKNOWN);
            } else {
                switchChild(null, SwitchChildEvent.FROM_UNKNOWN);
            }
        }
    }

    public boolean isValidChild(String childId) {
        if (TextUtils.isEmpty(childId)) {
            return false;
        }

        boolean re = false;
        List<UserInfo> children = UserCenter.getChildrenInfo();
        if (children != null && children.size() > 0) {
            // The loop does not stop at a match; the result is true if any child's person id
            // equals childId.
            for (int i = 0; i < children.size(); i++) {
                if (childId.equals(children.get(i).getPersonId())) {
                    re = true;
                }
            }
        }
        return re;
    }

    private static class ChildPreference extends BasePreference {
        private static final String CHILD_PREFERENCE = "__child_preference";
        private static final String KEY_CHOSEN_CHILD = "__chosen_child";

        ChildPreference() {
            super(CHILD_PREFERENCE);
        }

        String getChosenChild() {
            // Without a token, neither the migration nor the stored value is read.
            if (TextUtils.isEmpty(UserCenter.getToken())) {
                return null;
            }

            // Zero means no legacy id. A non-zero value is reset to 0 and copied as a string into
            // the new key, so the migration runs only once. Both writes use SPUtils commit mode.
            long oldId = SPUtils.getInstance("login").getLong("supervise_id", 0);
            if (oldId != 0) {
                SPUtils.getInstance("login").put("supervise_id", 0L, true);
                String sOldId = String.valueOf(oldId);
                spUtils.put(KEY_CHOSEN_CHILD, sOldId, true);
                return sOldId;
            }
            return spUtils.getString(KEY_CHOSEN_CHILD);
        }

        void setChosenChild(String childId) {
            spUtils.put(KEY_CHOSEN_CHILD, childId, true);
        }
    }

}
