/*
 * Builds the list of students for random questioning and hands it to the view, and asks the PC
 * client over MQTT to start or stop background music. startgetOnLineStudents picks its source by
 * class mode: when the mode type is 2 it keeps only online endpoints that match a student in the
 * repository map, and otherwise it takes every student in the repository list. Both Rx chains run
 * with no scheduler, so the list is complete before the view receives it. The music calls send a
 * topic that expects an acknowledgement, and each passes through the view's bindUntilDestroy
 * transformer before subscribing.
 */
package com.pingan.education.classroom.teacher.tool.randomqa;

import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.EndPoint;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.practice.PlayBGM;
import com.pingan.education.classroom.base.data.topic.practice.StopBGM;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.teacher.classroomsetting.prefrence.ClassroomSettingPrefrence;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.core.log.ELog;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class StudentExtractPresenter implements StudentExtractContract.Presenter {

    private static final String TAG = StudentExtractPresenter.class.getSimpleName();

    private final StudentExtractContract.View mView;

    /**
     * Rebuilt from scratch on each startgetOnLineStudents call and null until the first call.
     */
    private List<StudentBean> students;//随机提问学生列表

    StudentExtractPresenter(StudentExtractContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void startgetOnLineStudents() {
        // A fresh list on every call, so a repeated call never carries over students from an
        // earlier one and the view gets a new list object each time.
        students = new ArrayList<>();

        // Only mode type 2 filters by who is connected; any other mode lists the whole roster
        // whether or not each student is connected.
        if (Constant.CLASS_ROOM_MODE_INTERACT == ClassroomSettingPrefrence.getInstance().getClassMode().getModeType()) {
            //获取班级内在线的学生信息
            List<EndPoint> endPoints = MQTT.get().getStudentOnlineList();
            // flatMap turns the single list into one emission per endpoint; with no scheduler the
            // whole chain runs on this thread before subscribe returns.
            Flowable.just(endPoints).flatMap(new Function<List<EndPoint>, Publisher<EndPoint>>() {
                @Override
                public Publisher<EndPoint> apply(List<EndPoint> endPoints) throws Exception {
                    return Flowable.fromIterable(endPoints);
                }
            }).subscribe(new Consumer<EndPoint>() {
                @Override
                public void accept(EndPoint endPoint) throws Exception {

                    if (ClassRoomRepository.getInstance().getStudentHashMap() != null) {
                        // The map is looked up by endpoint id, so an online endpoint with no
                        // roster entry is skipped and the result holds only known students; each
                        // bean takes the endpoint's character and client id plus the roster name
                        // and photo.
                        BaseStudentEntity student = (BaseStudentEntity) ClassRoomRepository.getInstance().getStudentHashMap().get(endPoint.getId());
                        if (null != student) {
                            StudentBean _student = new StudentBean(endPoint.getCharacter(), endPoint.getClientId());
                            _student.setName(student.getPersonName());
                            _student.setPhoto(student.getPhoto());
                            students.add(_student);
                        }
                    }
                }
            });
        } else {
            List<BaseStudentEntity> baseStudentEntities = ClassRoomRepository.getInstance().getStudentList();
            Flowable.just(baseStudentEntities).flatMap(new Function<List<BaseStudentEntity>, Publisher<BaseStudentEntity>>() {
                @Override
                public Publisher<BaseStudentEntity> apply(List<BaseStudentEntity> baseStudentEntities) throws Exception {
                    return Flowable.fromIterable(baseStudentEntities);
                }
            }).subscribe(new Consumer<BaseStudentEntity>() {
                @Override
                public void accept(BaseStudentEntity endPoint) throws Exception {

                    // The map is only checked here, never read, in this branch; entries get an
                    // empty character and client id because no endpoint is involved.
                    if (ClassRoomRepository.getInstance().getStudentHashMap() != null && endPoint != null) {
                        StudentBean _student = new StudentBean("", "");
                        _student.setName(endPoint.getPersonName());
                        _student.setPhoto(endPoint.getPhoto());
                        students.add(_student);
                    }
                }
            });
        }

        // Runs after both chains have finished synchronously, so the view sees the full list,
        // which may be empty.
        mView.skipRandomQkEvent(students);
    }

    @Override
    public boolean isExistStudent() {
        //有学生在线
        return (!(MQTT.get().getStudentOnlineList() == null || MQTT.get().getStudentOnlineList().size() == 0));
    }

    @Override
    public void onPlayBGM() {
        // Sends PlayBGM for the fixed path "/A7.mp3", with 0 as its second argument, to the PC
        // client id; the ack goes only to the base observer and errors are only logged.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new PlayBGM("/A7.mp3", 0))
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Payload<AckJSON<PlayBGM.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<PlayBGM.Ack>> ackJsonPayload) {
                        super.onNext(ackJsonPayload);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ELog.e(TAG, e.getMessage());
                    }
                });
    }

    @Override
    public void onStopBGM() {
        // Mirrors onPlayBGM for the same path, so stop names the track that play started.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new StopBGM("/A7.mp3"))
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Payload<AckJSON<StopBGM.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<StopBGM.Ack>> ackJsonPayload) {
                        super.onNext(ackJsonPayload);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ELog.e(TAG, e.getMessage());
                    }
                });
    }
}
