/*
 * Copies intent extras into WorkDetailActivity's @Autowired fields when ARouter calls inject with
 * the activity as its target. Strings are read with getStringExtra, so a missing key leaves the
 * field null.
 */
package com.pingan.education.homework.student.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorkDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkDetailActivity substitute = (WorkDetailActivity)target;
    substitute.chapterId = substitute.getIntent().getStringExtra("WORK_CHAPTER_ID");
    substitute.knowledgePointId = substitute.getIntent().getStringExtra("WORK_KNOWLEDGEPOINTID_ID");
    substitute.mExerciseUid = substitute.getIntent().getStringExtra("WORK_EXERCISE_UID");
    // The two int extras pass the field's current value as the default, so a missing key keeps it
    // (0 unless already set); WORK_TYPE carries the WorkType ordinal that getWorkType converts.
    substitute.mExerciseIndex = substitute.getIntent().getIntExtra("WORK_EXERCISE_INDEX", substitute.mExerciseIndex);
    substitute.mFromType = substitute.getIntent().getIntExtra("WORK_TYPE", substitute.mFromType);
    substitute.mExcerciseType = substitute.getIntent().getStringExtra("EXCERCISE_TYPE");
    substitute.mWorkId = substitute.getIntent().getStringExtra("WORK_ID");
    substitute.mWorkItemId = substitute.getIntent().getStringExtra("WORK_ITEM_ID");
    substitute.mSubjectId = substitute.getIntent().getStringExtra("subjectId");
    substitute.mWrongBookUrl = substitute.getIntent().getStringExtra("WRONT_BOOK_URL");
    substitute.mWorkReportGroupKey = substitute.getIntent().getStringExtra("WORK_REPORT_GROUP_KEY");
    substitute.mWorkReportGroupType = substitute.getIntent().getStringExtra("WORK_REPORT_GROUP_TYPE");
    substitute.mListKeyFromReport = substitute.getIntent().getStringExtra("WORK_FROM_REPORT_LIST_KEY");
  }
}
