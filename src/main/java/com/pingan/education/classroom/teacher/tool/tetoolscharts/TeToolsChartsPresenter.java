/*
 * Marks which roster students are connected and orders the list for display.
 * fetchStudentsOnlineCount matches each entry's person id against the MQTT online endpoints, moves
 * matches to a separate list, and passes offline entries followed by online ones to the view with
 * the online count. A null or empty roster produces a toast instead.
 */
package com.pingan.education.classroom.teacher.tool.tetoolscharts;

import android.widget.Toast;

import com.pingan.education.classroom.base.data.entity.EndPoint;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeToolsChartsPresenter implements TeToolsChartsContract.Presenter {

    private static final String TAG = TeToolsChartsPresenter.class.getSimpleName();

    private final TeToolsChartsContract.View mView;

    public TeToolsChartsPresenter(TeToolsChartsContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void fetchStudentsOnlineCount(List<StudentsEntity> studentEntityList) {

        if (null != studentEntityList && studentEntityList.size() != 0) {
            List<StudentsEntity> studentsEntities = new ArrayList<>();
            List<StudentsEntity> mOnlineStudentList = new ArrayList<>();

            Iterator<StudentsEntity> studentsIterator = studentEntityList.iterator();

            while (studentsIterator.hasNext()) {

                // Takes a fresh endpoint iterator for each student, since each student is compared
                // with every online endpoint.
                Iterator<EndPoint> endPointsIterator = MQTT.get().getStudentOnlineList().iterator();

                StudentsEntity studentsEntity = studentsIterator.next();

                while (endPointsIterator.hasNext()) {

                    if (studentsEntity.getPersonId().equals(endPointsIterator.next().getId())) {
                        //如果学生列表中的item和在线学生的list中有相同student，就改变isOnLine的状态
                        studentsEntity.setIsOnline(1);
                        //拷贝到在线的list中，并删除移除
                        mOnlineStudentList.add(studentsEntity);
                        // Removes the entry from the caller's own list, so afterwards that list
                        // holds only offline students.
                        studentsIterator.remove();
                        break;
                    }
                }
            }

            //将已经remove掉的在线学生的数据添加到list的尾部，离线学生排在前面
            studentsEntities.addAll(studentEntityList);
            // Example: roster A, B, C with only B online gives A, C, B and an online count of 1.
            studentsEntities.addAll(mOnlineStudentList);
            mView.updateListView(studentsEntities, mOnlineStudentList.size());

        } else {
            mView.toastMessage("\u6682\u65e0\u73ed\u7ea7\u5b66\u751f\u6570\u636e", Toast.LENGTH_SHORT);
        }
    }
}
