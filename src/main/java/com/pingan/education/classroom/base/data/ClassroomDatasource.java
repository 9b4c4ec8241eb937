/*
 * Data-layer contract that ClassRoomRepository implements: two synchronous getters for downloaded
 * image resources, reactive streams that unzip PPT, H5 and practice archives, and a stream that
 * hashes a file.
 */
package com.pingan.education.classroom.base.data;

import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 基础仓库接口
 */
public interface ClassroomDatasource {

    ArrayList<DownloadCourseEntity> getCurrentChapterImages();

    ArrayList<DownloadCourseEntity> getCurrentClassImages();

    Flowable<List<File>> extractPPTImages(DownloadCourseEntity entity);

    Flowable<String> extractH5Resource(DownloadCourseEntity entity);

    Observable<String> extractPracticeResource(DownloadCourseEntity entity);

    Flowable<String> getMd5(final String filepath);
}
