/*
 * Contract for a mark list that supplies its own view, loads its marks and reports how many it
 * holds.
 */
package com.pingan.education.classroom.classreport.mark;

import android.view.View;

/**
 * 回顾打点列表提供者的基接口，如：回顾仅教师有打点列表，学生看到所有同学的打点列表，学生自己的打点列表等
 */
public interface IMarkListProvider {

    interface OnMarkListEvent {
        void onMarkCountChanged(int count);
    }

    View getMarkView();

    void loadMarks();
}
