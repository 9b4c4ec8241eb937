/*
 * Loads and manages one express post's detail screen: the header post, its comment list, deleting
 * and sending comments, and sending flowers. Each action starts a request through ApiExecutor, and
 * the subscription goes into mDisposables so that destroy can cancel every pending callback at
 * once. Replies reach the screen through the inherited mListView, cast to
 * ExpressDetailContract.View for the screen-specific success and failure callbacks. The header
 * reply is turned into a ForumBean here. The comment list is produced by getData as a Flowable and
 * returned to ListPresenter instead of being subscribed here.
 */
package com.pingan.education.parent.forum.detail;

import android.widget.Toast;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.parent.R;
import com.pingan.education.parent.data.ExpressComment;
import com.pingan.education.parent.data.ForumBean;
import com.pingan.education.parent.data.api.DeleteExpressComment;
import com.pingan.education.parent.data.api.ParentExpressDetail;
import com.pingan.education.parent.data.api.QueryExpressComment;
import com.pingan.education.parent.data.api.SendExpressComment;
import com.pingan.education.parent.data.api.SendFlower;
import com.pingan.education.ui.mvp.BaseListView;
import com.pingan.education.ui.mvp.ListPresenter;
import com.pingan.education.utils.IsNullUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ExpressDetailPresenter extends ListPresenter implements ExpressDetailContract.Presenter {

    /**
     * Used only as the log tag for the flower results.
     */
    private static final String TAG = ExpressDetailPresenter.class.getSimpleName();

    /**
     * Holds the subscription of every request started by this presenter; getData's stream is not
     * added because it is returned to ListPresenter instead of being subscribed here.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();


    /**
     * These ids are fixed at construction. The express, class and student ids go into several
     * requests, while the parent and teacher ids are used only by the comment query in getData.
     */
    private long mExpressId;
    private String mClassId;
    private String mParentId;
    private String mTeacherId;
    private String mStudentId;

    /**
     * The list view goes to ListPresenter; the ids are kept so that callers of the later actions
     * do not pass them again.
     */
    public ExpressDetailPresenter(BaseListView listView, long expressId,
                                  String classId, String parentId, String teacherId, String studentId) {
        super(listView);
        this.mExpressId = expressId;
        this.mClassId = classId;
        this.mParentId = parentId;
        mTeacherId = teacherId;
        mStudentId = studentId;
    }

    @Override
    public void destroy() {
        // clear disposes every pending request but leaves the container usable, so later calls can
        // still add subscriptions.
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }


    @Override
    public void deleteExpressComments(final int position, long confuseId) {

        // The position is never sent to the server; the callback keeps it and hands it back so the
        // view can remove the matching row once the delete succeeds.
        Disposable disposable = ApiExecutor.execute(new DeleteExpressComment(confuseId).build(), new ApiSubscriber<GenericResp<String>>() {

            @Override
            public void onNext(GenericResp<String> resp) {


                // Both branches hide the loading indicator before reporting, and the failure
                // branch also shows the server's message as a short toast.
                if (resp.isSuccess()) {
                    if (mListView != null) {
                        mListView.hideLoading();
                        ((ExpressDetailContract.View) mListView).deleteExpressCommentsSuccess(position);
                    }
                } else {
                    if (mListView != null) {
                        mListView.hideLoading();
                        ((ExpressDetailContract.View) mListView).deleteExpressCommentsFailed();
                        mListView.toastMessage(resp.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // A transport error takes the same failure path as an unsuccessful reply, toasting
                // the exception's message instead.
                if (mListView != null) {
                    mListView.hideLoading();
                    ((ExpressDetailContract.View) mListView).deleteExpressCommentsFailed();
                    mListView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
        mDisposables.add(disposable);
    }

    @Override
    public void sendExpressComment(String content, String className, long dialogParentId, long receiverId, int sendType) {
        // The request joins the caller's text, class name, reply target and send type with the
        // stored class, express and student ids.
        Disposable disposable = ApiExecutor.execute(new SendExpressComment(mClassId, className, content, dialogParentId, mExpressId, receiverId, mStudentId, sendType).build(), new ApiSubscriber<GenericResp<String>>() {
            @Override
            public void onNext(GenericResp<String> resp) {


                // Same handling as the delete callback: hide loading, then report success, or
                // report failure and toast the server message.
                if (resp.isSuccess()) {
                    if (mListView != null) {
                        mListView.hideLoading();
                        ((ExpressDetailContract.View) mListView).sendExpressCommentSuccess();
                    }
                } else {
                    if (mListView != null) {
                        mListView.hideLoading();
                        ((ExpressDetailContract.View) mListView).sendExpressCommentFailed();
                        mListView.toastMessage(resp.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mListView != null) {
                    mListView.hideLoading();
                    ((ExpressDetailContract.View) mListView).sendExpressCommentFailed();
                    mListView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
        mDisposables.add(disposable);
    }

    @Override
    public void getHeadData() {
        Disposable disposable = ApiExecutor.execute(new ParentExpressDetail(mExpressId, mStudentId, mClassId).build(),
                new ApiSubscriber<GenericResp<ParentExpressDetail.Entity>>() {
                    @Override
                    public void onNext(GenericResp<ParentExpressDetail.Entity> resp) {
                        // Loading is hidden before any branch, so the indicator also goes away
                        // when the post is withdrawn or the reply fails.
                        mListView.hideLoading();
                        ForumBean bean = null;
                        // On an unsuccessful reply bean stays null and the view receives null as
                        // the header.
                        if (resp.isSuccess()) {
                            ParentExpressDetail.Entity entity = resp.getBody();
                            // Calling equals on the literal makes a null flag count as not
                            // withdrawn. A withdrawn post returns before setHeadData, so the view
                            // receives only withDraw.
                            if ("1".equals(entity.getIsWithdraw())) {//已撤回
                                ((ExpressDetailContract.View) mListView).withDraw();
                                return;
                            }
                            bean = new ForumBean();
                            bean.setPhoto(entity.getPhoto());
                            // The teacher label is the teacher's name followed by a localized
                            // suffix string from the resources.
                            bean.setTeacher(new StringBuffer()
                                    .append(entity.getTeacherName())
                                    .append(CoreConfig.getContext().getString(R.string.forum_teacher))
                                    .toString());
                            String gradeName = entity.getGradeName();
                            String className = entity.getClassName();
                            // Null parts become empty strings so the concatenation never contains
                            // the text null; for example, a null grade and a class of "2" give
                            // "2".
                            gradeName = IsNullUtils.isNull(gradeName) ? "" : gradeName;
                            className = IsNullUtils.isNull(className) ? "" : className;
                            bean.setClassName(gradeName + className);

                            // Four cases pick the layout: text only gives TEXT, images only give
                            // IMAGE, both give TEXT_WITH_IMAGE, and neither falls back to TEXT.
                            boolean contentNull = IsNullUtils.isNull(entity.getContent());
                            boolean imagesEmpty = IsNullUtils.isNull(entity.getExpressImageVOList());
                            if (!contentNull && (imagesEmpty)) {
                                bean.setType(ForumBean.TEXT);//文字
                            } else if (contentNull && (!imagesEmpty)) {
                                bean.setType(ForumBean.IMAGE);//图片
                            } else if (!contentNull && (!imagesEmpty)) {
                                bean.setType(ForumBean.TEXT_WITH_IMAGE);//文字&图片
                            } else {
                                bean.setType(ForumBean.TEXT);
                            }
                            bean.setContent(entity.getContent());
                            // The two lists are filled in step from the same image entry, so index
                            // i of the thumbnails belongs to index i of the full images.
                            List<String> listImage = new ArrayList<>();
                            List<String> listThumbnail = new ArrayList<>();
                            if (!IsNullUtils.isNull(entity.getExpressImageVOList())) {
                                for (ParentExpressDetail.Entity.ExpressImagesVO imageVO : entity.getExpressImageVOList()) {
                                    listImage.add(imageVO.getImageUrl());
                                    listThumbnail.add(imageVO.getThumbnailUrl());
                                }
                            }

                            bean.setThumbnailUrlList(listThumbnail);
                            bean.setImageList(listImage);
                            bean.setTime(entity.getCreatedDateFormat());
                            bean.setFlower(entity.getFlowerNum());
                            // These flags are true only for the string "1"; any other value, null
                            // included, gives false.
                            bean.setFlowerEnable("1".equals(entity.getIsSendFlower()));
                            bean.setParentNoticeId(entity.getPatriarchNoticeId());
                            // The count is passed as text, for example 5 becomes "5".
                            bean.setQuestion(String.valueOf(entity.getConfuseCount()));
                            bean.setAllowAsk("1".equals(entity.getIsAllowAsk()));
                        }
                        ((ExpressDetailContract.View) mListView).setHeadData(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mListView.hideLoading();
                        // A transport error sends a null header, the same as an unsuccessful
                        // reply.
                        ForumBean bean = null;
                        ((ExpressDetailContract.View) mListView).setHeadData(bean);
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 送花
     *
     * @param patriarchNoticeId id
     */
    @Override
    public void sendFlower(String patriarchNoticeId) {
        // The outcome is only logged; the view gets no callback and the loading state is not
        // touched.
        Disposable disposable = ApiExecutor.execute(new SendFlower(patriarchNoticeId).build(),
                new ApiSubscriber<GenericResp<SendFlower.Entity>>() {

                    @Override
                    public void onNext(GenericResp<SendFlower.Entity> entityGenericResp) {
                        if (entityGenericResp.isSuccess()) {
                            ELog.d(TAG, "送花成功");
                        } else {
                            ELog.d(TAG, "送花失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ELog.d(TAG, "送花失败");
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    protected Flowable<List> getData(int page, int pageSize) {

        // Each reply is mapped to a plain list of comments for ListPresenter. Transport errors are
        // not handled here and pass on down the stream.
        return new QueryExpressComment(mExpressId, mClassId, mParentId, mTeacherId, mStudentId).build()
                .flatMap(new Function<GenericResp<QueryExpressComment.Entity>, Flowable<List<ExpressComment>>>() {
                    @Override
                    public Flowable<List<ExpressComment>> apply(GenericResp<QueryExpressComment.Entity> listGenericResp) throws Exception {
                        List<ExpressComment> data = new ArrayList<>();
                        // An unsuccessful reply or a null or empty comment list yields an empty
                        // list rather than an error.
                        if (listGenericResp.isSuccess() && !IsNullUtils.isNull(listGenericResp.getBody().confuses)) {
                            data.addAll(listGenericResp.getBody().confuses);
                        }
                        return Flowable.just(data);
                    }
                });
    }
}
