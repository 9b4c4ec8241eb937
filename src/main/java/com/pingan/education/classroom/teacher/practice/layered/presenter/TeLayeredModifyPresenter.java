/*
 * Keeps a teacher's question-selection edits for one group's exercise in step with the local
 * practice and with students. updateLocalPractice finds the exercise in the PracticeEntity whose
 * group id matches the edited ExerciseEntity. It copies each question's selected flag onto that
 * exercise, changing the shared practice object in place on an io thread. updateStudentsPractice
 * publishes the edited exercise over MQTT. Both tie their streams to the view through
 * bindUntilDestroy, so they have to be called while the view is still set, before destroy.
 */
package com.pingan.education.classroom.teacher.practice.layered.presenter;

import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredUpdatePracticeTopic;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredModifyContract;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class TeLayeredModifyPresenter implements TeLayeredModifyContract.Presenter {

    private static final String TAG = TeLayeredModifyPresenter.class.getSimpleName();

    private TeLayeredModifyContract.View mView;

    public TeLayeredModifyPresenter(TeLayeredModifyContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void updateLocalPractice(PracticeEntity practiceEntity, ExerciseEntity exerciseEntity) {
        // The group id is read once outside the stream and compared with equals, so it has to be
        // non-null.
        String groupId = exerciseEntity.getGroupId();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Only the first exercise with a matching group id is updated; the break stops the
                // search there.
                for (int i = 0; i < practiceEntity.getExercises().size(); i++) {
                    if (groupId.equals(practiceEntity.getExercises().get(i).getGroupId())) {
                        // Questions are matched by position, so the practice exercise must list
                        // its questions in the same order and hold at least as many as the edited
                        // one. For example, edited flags [true, false] make question 0 selected
                        // and question 1 unselected.
                        for (int j = 0; j < exerciseEntity.getTeachingPlanQuestions().size(); j++) {
                            if (!exerciseEntity.getTeachingPlanQuestions().get(j).isSelected()) {
                                practiceEntity.getExercises().get(i).getTeachingPlanQuestions().get(j).setSelected(false);
                            } else {
                                practiceEntity.getExercises().get(i).getTeachingPlanQuestions().get(j).setSelected(true);
                            }
                        }
                        break;
                    }
                }
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(mView.bindUntilDestroy())
            .subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    @Override
    public void updateStudentsPractice(ExerciseEntity exerciseEntity) {
        // The edited exercise is wrapped in a LayeredUpdatePracticeTopic and sent with the "*"
        // target; the Boolean result is only logged.
        MQTT.get().publishTopic("*", new LayeredUpdatePracticeTopic(exerciseEntity))
            .compose(mView.bindUntilDestroy())
            .subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    ELog.i(TAG, "updateStudentsPractice:" + aBoolean);
                }

                @Override
                public void onError(Throwable e) {
                    ELog.i(TAG, "updateStudentsPractice error!");
                }

                @Override
                public void onComplete() {

                }
            });
    }


}
