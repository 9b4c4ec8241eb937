/*
 * Presenter for the student's chat with the robot assistant: it turns user actions into network
 * requests and posts each result to the view as a ChatItem bubble. init shows a local greeting and
 * opens a session; when the session is created, a Handler message triggers the hot-question
 * request. Every successful chat, hot-question or feedback response overwrites the shared
 * SessionId, so each later request carries the newest id. All requests go into one
 * CompositeDisposable, which destroy closes after sending the session-destroy request.
 */
package com.pingan.education.student.preclass.robot;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.data.remote.api.PostAnbotChat;
import com.pingan.education.student.preclass.data.remote.api.PostAnbotCreateSession;
import com.pingan.education.student.preclass.data.remote.api.PostAnbotDestroySession;
import com.pingan.education.student.preclass.data.remote.api.PostAnbotFeedBack;
import com.pingan.education.student.preclass.data.remote.api.PostAnbotHotQuestion;
import com.pingan.education.student.preclass.data.remote.entity.AnbotChatReq;
import com.pingan.education.student.preclass.data.remote.entity.AnbotChatResp;
import com.pingan.education.student.preclass.data.remote.entity.AnbotCreateSessionReq;
import com.pingan.education.student.preclass.data.remote.entity.AnbotCreateSessionResp;
import com.pingan.education.student.preclass.data.remote.entity.AnbotDestroySessionReq;
import com.pingan.education.student.preclass.data.remote.entity.AnbotFeedBackReq;
import com.pingan.education.student.preclass.data.remote.entity.AnbotFeedBackResp;
import com.pingan.education.student.preclass.data.remote.entity.AnbotHotQuestionReq;
import com.pingan.education.student.preclass.data.remote.entity.AnbotHotQuestionResp;
import com.pingan.education.student.preclass.data.remote.entity.ChatItem;
import com.pingan.education.ui.mvp.api.CustomApiSubscriber;

import io.reactivex.disposables.CompositeDisposable;

public class AnbotPresenter implements AnbotContract.Presenter {

    private static final String TAG = AnbotPresenter.class.getSimpleName();
    private com.pingan.education.student.preclass.robot.AnbotContract.View mView;
    /**
     * Holds every in-flight request so destroy can cancel them all at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private Context mContext;
    private String AppEntrance;
    /**
     * Starts null and is set by the first successful session response; any request made before
     * then sends a null session id.
     */
    private String SessionId;
    private String mStudentResourceId;

    private String mType;

    // 会话创建成功后请求热门问题
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled. The Handler is bound to the Looper of the thread that
            // built the presenter, so hotQuestion runs after createSession's onNext returns, with
            // SessionId already stored.
            if (msg.what == 1) {
                hotQuestion(mStudentResourceId);
            }
        }
    };


    public AnbotPresenter(Context context, com.pingan.education.student.preclass.robot.AnbotContract.View view, String studentResourceId, String Type) {
        mView = view;
        mType = Type;
        mContext = context;
        mStudentResourceId = studentResourceId;
        // Any value other than "WK", including null, selects the KJ entrance.
        if ("WK".equals(mType)) {
            AppEntrance = AnbotCreateSessionReq.ENTRANCE_WK;
        } else {
            AppEntrance = AnbotCreateSessionReq.ENTRANCE_KJ;
        }

    }

    @Override
    public void init() {

        // The greeting is local and added first, so it appears before any network-driven bubble.
        sendRobotHello();
        createSession();
    }

    private void sendRobotHello() {
        ChatItem helloItem = new ChatItem();

        // ChatItem.time_last is static and shared by every item: a bubble gets a timestamp only
        // when more than TIME_LIMIT has passed since the last stamped one. For example, with the
        // last stamp at time t, an item created at t + d where d ≤ TIME_LIMIT keeps its default
        // time, and time_last stays t.
        if (System.currentTimeMillis() - ChatItem.time_last > ChatItem.TIME_LIMIT) {
            ChatItem.time_last = helloItem.time = System.currentTimeMillis();
        }

        helloItem.setType(5);
        helloItem.setContent("hi，我是你的小安博士哦～");
        if (mView != null) {
            mView.updateChatItem(helloItem);
        }
    }

    @Override
    public void destroy() {
        // The destroy request is added before dispose, because CompositeDisposable disposes
        // anything added to it after it has been disposed.
        destroySession();

        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }

    }


    @Override
    public void createSession() {
        ApiSubscriber apiSubscriber = new CustomApiSubscriber<GenericResp<AnbotCreateSessionResp>>(mView) {

            @Override
            public void onNext(GenericResp<AnbotCreateSessionResp> httpResp) {
                if (httpResp.isSuccess()) {
                    SessionId = httpResp.getBody().sessionId;
                    // Posts to the Handler instead of calling hotQuestion directly, so the
                    // hot-question request starts on the Handler's thread.
                    mHandler.sendEmptyMessage(1);
                } else {
                    mView.toastMessage(httpResp.getMessage(), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        AnbotCreateSessionReq anbotCreateSessionReq = new AnbotCreateSessionReq();
        anbotCreateSessionReq.appEntrance = AppEntrance;

        mCompositeDisposable.add(ApiExecutor.execute(new PostAnbotCreateSession(anbotCreateSessionReq).build(),apiSubscriber));
    }

    @Override
    public void chat(String inputStr) {

        ChatItem item = new ChatItem();

        if (System.currentTimeMillis() - ChatItem.time_last > ChatItem.TIME_LIMIT) {
            ChatItem.time_last = item.time = System.currentTimeMillis();
        }
        // Type 1 is used for the student's own words. The bubble is shown at once, before the
        // reply arrives.
        item.setType(1);
        item.setContent(inputStr);
        mView.updateChatItem(item);

        ApiSubscriber apiSubscriber = new CustomApiSubscriber<GenericResp<AnbotChatResp>>(mView) {
            @Override
            public void onNext(GenericResp<AnbotChatResp> httpResp) {
                if (httpResp.isSuccess()) {

                    // The reply's session id replaces the stored one for later requests.
                    SessionId = httpResp.getBody().sessionId;

                    ChatItem anbotItem = new ChatItem();

                    if (System.currentTimeMillis() - ChatItem.time_last > ChatItem.TIME_LIMIT) {
                        ChatItem.time_last = anbotItem.time = System.currentTimeMillis();
                    }

                    // Type 7 is used only for the robot's answer to a question.
                    anbotItem.setType(7);
                    anbotItem.setContent(httpResp.getBody().answer);
                    mView.updateChatItem(anbotItem);
                } else {
                    ChatItem anbotItem = new ChatItem();
                    if (System.currentTimeMillis() - ChatItem.time_last > ChatItem.TIME_LIMIT) {
                        ChatItem.time_last = anbotItem.time = System.currentTimeMillis();
                    }
                    // On a non-success reply, the student sees a fallback robot bubble of type 5
                    // and also a toast with the server message.
                    anbotItem.setType(5);
                    anbotItem.setContent("小安不能Get到您的问题，要不您换一个问法试试？疑难问题小安会请老师课上重点讲解哦！");
                    mView.updateChatItem(anbotItem);
                    mView.toastMessage(httpResp.getMessage(), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
            }
        };

        AnbotChatReq ancontentReq = new AnbotChatReq();
        ancontentReq.sessionId = SessionId;
        ancontentReq.appEntrance = AppEntrance;
        ancontentReq.question = inputStr;
        mCompositeDisposable.add(ApiExecutor.execute(new PostAnbotChat(ancontentReq).build(),apiSubscriber));
    }

    @Override
    public void hotQuestion(String studentResourceId) {
        ApiSubscriber getHotQuestionSubscriber = new CustomApiSubscriber<GenericResp<AnbotHotQuestionResp>>(mView) {

            @Override
            public void onNext(GenericResp<AnbotHotQuestionResp> httpResp) {
                if (httpResp.isSuccess()) {
                    // SessionId is updated even when the list is empty. With zero questions no
                    // bubble is added.
                    SessionId = httpResp.getBody().sessionId;
                    if (httpResp.getBody().getQuestionList().size() != 0) {

                        ChatItem anbotItem = new ChatItem();

                        if (System.currentTimeMillis() - ChatItem.time_last > ChatItem.TIME_LIMIT) {
                            ChatItem.time_last = anbotItem.time = System.currentTimeMillis();
                        }

                        // Type 6 carries the question list, not text content.
                        anbotItem.setType(6);
                        anbotItem.setQuestions(httpResp.getBody().getQuestionList());
                        mView.updateChatItem(anbotItem);
                    }
                } else {
                    mView.toastMessage(httpResp.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        AnbotHotQuestionReq hotQuestionReq = new AnbotHotQuestionReq();
        hotQuestionReq.sessionId = SessionId;
        hotQuestionReq.appEntrance = AppEntrance;
        hotQuestionReq.studentResourceId = studentResourceId;

        mCompositeDisposable.add(ApiExecutor.execute(new PostAnbotHotQuestion(hotQuestionReq).build(),getHotQuestionSubscriber));
    }

    @Override
    public void feedBack(String msgId, String feedback) {

        ChatItem f = new ChatItem();

        if (System.currentTimeMillis() - ChatItem.time_last > ChatItem.TIME_LIMIT) {
            ChatItem.time_last = f.time = System.currentTimeMillis();
        }
        f.setType(1);
        // Only an exact match with FEEDBACK_OK shows the resolved text. Any other value shows the
        // unresolved text, and a null feedback throws here.
        if (feedback.equals(AnbotFeedBackReq.FEEDBACK_OK)) {
            f.setContent(mContext.getResources().getString(R.string.student_preclass_anbot_question_resolved));
        } else {
            f.setContent(mContext.getResources().getString(R.string.student_preclass_anbot_question_unresolved));
        }
        mView.updateChatItem(f);


        ApiSubscriber feedBack = new CustomApiSubscriber<GenericResp<AnbotFeedBackResp>>(mView) {
            @Override
            public void onNext(GenericResp<AnbotFeedBackResp> httpResp) {
                if (httpResp.isSuccess()) {

                    // On success the server's reply content appears as a robot bubble of type 5.
                    SessionId = httpResp.getBody().sessionId;
                    ChatItem item = new ChatItem();

                    if (System.currentTimeMillis() - ChatItem.time_last > ChatItem.TIME_LIMIT) {
                        ChatItem.time_last = item.time = System.currentTimeMillis();
                    }

                    item.setType(5);
                    item.setContent(httpResp.getBody().content);
                    mView.updateChatItem(item);

                } else {
                    mView.toastMessage(httpResp.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        AnbotFeedBackReq anbotFeedBackReq = new AnbotFeedBackReq();
        anbotFeedBackReq.sessionId = SessionId;
        anbotFeedBackReq.appEntrance = AppEntrance;
        anbotFeedBackReq.msgId = msgId;
        anbotFeedBackReq.feedback = feedback;
        mCompositeDisposable.add(ApiExecutor.execute(new PostAnbotFeedBack(anbotFeedBackReq).build(),feedBack));
    }

    @Override
    public void destroySession() {

        ApiSubscriber destroySession = new CustomApiSubscriber<Resp>(mView) {
            @Override
            public void onNext(Resp httpResp) {
                // A successful destroy reply produces no UI change. Only failures are toasted.
                if (!httpResp.isSuccess()) {
                    mView.toastMessage(httpResp.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        AnbotDestroySessionReq req = new AnbotDestroySessionReq();
        req.sessionId = SessionId;
        req.appEntrance = AppEntrance;
        mCompositeDisposable.add(ApiExecutor.execute(new PostAnbotDestroySession(req).build(),destroySession));
    }

}
