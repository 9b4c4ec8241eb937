/*
 * Declares the contract between the classroom-setting screen and its presenter as two nested
 * interfaces. Presenter covers the MQTT and PC connection, subject, class and student requests,
 * Wi-Fi info, saving the selection, and starting, ending and switching the mode of a class. View
 * covers the screen updates and the small getters the screen exposes.
 */
package com.pingan.education.classroom.teacher.classroomsetting;

import com.pingan.education.classroom.base.data.entity.WifiEntity;
import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.classroom.teacher.classroomsetting.entity.ClassroomSettingEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface ClassroomSettingContract {

  interface Presenter extends BasePresenter {
    /**
     * Returns an Observable, so the outcome of setup arrives asynchronously as a Boolean and not
     * as a return value.
     */
    Observable<Boolean> initMQTT(String tag);

    void disconnectMqtt();

    void reconnectMqtt();

    void subscribeTopicsFromPC();

    void connectPc(String ip);

    void httpStartClass();

    void notifyClassPrepareBegin(byte[] image);

    void requestSubjectList();

    /**
     * Takes the subject list and answers through View.updateClassList, which receives ClassDetail
     * items.
     */
    void requestClassList(List<TeacherClassInfo.SubjectEntity> subjects);

    void requestStudents(String courseInfoId);

    void cacheWifiInfo(WifiEntity wifiInfo);

    void uploadWifiInfo(String ip, String mac, String userId, String ssid, long bandwidth);

    List<ClassroomSettingEntity> initClassroomSettingData();

    void saveSelectionToDisk(TeacherClassInfo.SubjectEntity subjectEntity, TeacherClassInfo.ClassDetail classBean, boolean classMode);

    void startClass();

    void endClass(boolean enableEndClass, boolean directMode);

    void switchClassMode(boolean isInteractMode);

  }

  interface View extends BaseView {
    void getTeacherBase64Photo(boolean sendEvent);

    void showPCConnected();

    void showPCDisconnected();

    void initTeacherInfo();

    void resetParameters();

    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type.
     */
    void updateSubjectTab(ArrayList<TeacherClassInfo.SubjectEntity> subjects);

    void updateClassList(List<TeacherClassInfo.ClassDetail> classBeans);

    void updateClassEmpty();

    void initClassInfo();

    void classBegin(boolean paramsErr);

    void showReconnectDialog();

    boolean hideReconnectDialog();

    void showGuideStepOne();

    void showGuideStepTwo();

    void showGuideStepThree();

    void toastNetStatus();

    /**
     * The byte[] it returns matches the parameter type of Presenter.notifyClassPrepareBegin.
     */
    byte[] getTeacherPhotoBase64();

    void readParameters();

    void updateClassMode(boolean isInteractMode);

    void showNoDataResponse(boolean showNoData);

    void showNoNetwork(boolean showNoNetwork);

    String getViewString(int id);

    void showNoClassInfo(boolean showNoClassInfo);

    void setIsScanSuccess(boolean isSuccess);
  }
}
