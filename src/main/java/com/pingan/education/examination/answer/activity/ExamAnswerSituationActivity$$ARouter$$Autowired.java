/*
 * Fills the answer-situation activity's routed fields from its launching intent. Plain strings and
 * the subject-to-paper map are read directly under their route keys. The subject list arrives as a
 * string and is parsed through the router's serialization service. The activity's fields are only
 * populated once inject has run on it.
 */
package com.pingan.education.examination.answer.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.examination.main.data.entity.ExamEntity;

import java.util.HashMap;
import java.util.List;

public class ExamAnswerSituationActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call. It may be absent, and the next branch handles
    // that case.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamAnswerSituationActivity substitute = (ExamAnswerSituationActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("exam_id");
    if (null != serializationService) {
      // Parses the string extra into a list of subject entries using the captured generic type.
      substitute.examSubjectList = serializationService.parseObject(substitute.getIntent().getStringExtra("subjects_list"), new TypeWrapper<List<ExamEntity.SubjectList>>(){}.getType());
    } else {
      // Without a serialization service the subject list is not assigned, so it keeps its default
      // of null. The activity then skips subject selection.
      Log.e("ARouter::", "You want automatic inject the field 'examSubjectList' in class 'ExamAnswerSituationActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.examName = substitute.getIntent().getStringExtra("exam_name");
    substitute.examGradeName = substitute.getIntent().getStringExtra("exam_grade_name");
    substitute.examClassName = substitute.getIntent().getStringExtra("exam_class_name");
    // Cast unchecked: the extra must really hold a String-to-String HashMap, or a
    // ClassCastException is thrown here.
    substitute.subjectList = (HashMap<java.lang.String, java.lang.String>) substitute.getIntent().getSerializableExtra("subject_papers");
  }
}
