/*
 * Pairs the child-card page with its presenter. The view receives the loaded or edited card,
 * delete success and avatar results, while the presenter loads, edits, deletes and uploads on its
 * behalf.
 */
package com.pingan.education.parent.me.children.editcard;

import com.pingan.education.parent.data.ChildCard;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface EditChildContract {

    interface View extends BaseView{
        void updateCard(ChildCard card);
        void deleteSuccess();
        void updateAvatar(String url, String localavatar);

        /**
         * The presenter calls this with null URLs when an upload fails, while the local path is
         * still set.
         */
        void uploadDone(String shortPath, String longPath, String localPath);
    }

    interface Presenter extends BasePresenter{
        void editChildCard(String id, String studentId, int resourceType, String className, String corpName, String gradeName,
                                        int relationType, int sex, String smallTarget);

        void getChildCard(String parentId, String studentId, int resouceType);
        void deleteChildCard(String id);

        void saveAndUploadChildAvatar(String studentId, String sourcePath);
    }
}
