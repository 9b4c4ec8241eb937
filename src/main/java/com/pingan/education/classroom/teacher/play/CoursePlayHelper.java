/*
 * Chooses and launches the preview activity for a downloaded course according to its projection
 * type. The course is packed into a Bundle under BasePlayActivity.PARAM_COURSE_ENTITY, which is
 * where BasePlayActivity.onCreate reads it back.
 */
package com.pingan.education.classroom.teacher.play;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.teacher.play.audio.AudioPlayActivity;
import com.pingan.education.classroom.teacher.play.h5.H5PlayActivity;
import com.pingan.education.classroom.teacher.play.image.ImagePlayActivity;
import com.pingan.education.classroom.teacher.play.media.VideoPlayActivity;
import com.pingan.education.classroom.teacher.play.pdf.PDFPlayActivity;
import com.pingan.education.classroom.teacher.play.ppt.PPTPlayActivity;
import com.pingan.education.classroom.teacher.play.txt.TxtPlayActivity;
import com.pingan.education.teacher.skyeye.SE_classroom;

public class CoursePlayHelper {

    public final static void playCourse(DownloadCourseEntity courseEntity){

        ProjectionType type = courseEntity.getTypeProjectionType();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BasePlayActivity.PARAM_COURSE_ENTITY,courseEntity);

        //上报天眼
        SE_classroom.reportD010101(courseEntity.getId(), courseEntity.getName(), String.valueOf(System.currentTimeMillis()));

        // The report above is sent on every call, even when the switch below finds no activity.
        // Word and Excel types, including their X variants, all open in H5PlayActivity. For
        // example, an XLSX course starts H5PlayActivity and a PPT course starts PPTPlayActivity.
        Class clazz = null;
        switch (type){
            case DOC:
            case DOCX:
            case XLS:
            case XLSX:
                clazz = H5PlayActivity.class;
                break;
            case PDF:
                clazz = PDFPlayActivity.class;
                break;
            case PPT:
            case PPTX:
                clazz = PPTPlayActivity.class;
                break;
            case TXT:
                clazz =  TxtPlayActivity.class;
                break;
            case AUDIO:
                clazz = AudioPlayActivity.class;
                break;
            case VIDEO:
                clazz = VideoPlayActivity.class;
                break;
            case IMAGE:
                clazz = ImagePlayActivity.class;
                break;
        }
        // A type matched by no case leaves clazz null, so nothing is started and the call returns
        // without any signal.
        if(null != clazz){
            ActivityUtils.startActivity(bundle,clazz);
        }

    }
}
