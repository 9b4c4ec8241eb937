/*
 * Copies a route's intent extras into the detail activity's fields. Four strings are read
 * directly, the paper map is read as a Serializable cast to HashMap, and the subject list is
 * parsed from a JSON string through ARouter's SerializationService. Without a registered service
 * the list is left unset and an error is logged.
 */
package com.pingan.education.examination.single.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.examination.main.data.entity.ExamEntity;

import java.util.HashMap;
import java.util.List;

public class ExamDetailSingleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, so injection works only when some
    // module provides it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamDetailSingleActivity substitute = (ExamDetailSingleActivity)target;
    substitute.mExamId = substitute.getIntent().getStringExtra("exam_id");
    substitute.mExamName = substitute.getIntent().getStringExtra("exam_name");
    substitute.mSubjectName = substitute.getIntent().getStringExtra("subject_name");
    substitute.mSubjectId = substitute.getIntent().getStringExtra("subject_id");
    // The raw cast is unchecked; if the extra is absent the field becomes null.
    substitute.subjectPapers = (HashMap)substitute.getIntent().getSerializableExtra("subject_papers");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type, so the parser builds
      // ExamEntity.SubjectList elements rather than untyped maps.
      substitute.examSubjectList = serializationService.parseObject(substitute.getIntent().getStringExtra("single_subject_list"), new TypeWrapper<List<ExamEntity.SubjectList>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'examSubjectList' in class 'ExamDetailSingleActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
