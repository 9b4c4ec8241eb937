/*
 * Callback contract for a practice-resource fetch, with one method each for a list result, an
 * empty result and a failure.
 */
package com.pingan.education.classroom.teacher.resourcepreparation;

import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;

import java.util.ArrayList;

public interface IResourceApi {
    void onGetAllPracticeResourceForClassRoom(ArrayList<DownloadPracticeEntity> arrayList);

    void onGetAllPracticeResourceNull();

    void onGetAllPracticeResourceError();
}
