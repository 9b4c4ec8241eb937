/*
 * Streams a teacher's whiteboard drawing to the PC client over MQTT: prepare, stop, undo, redo and
 * clear are each sent as a single topic, while strokes are sent in chunks. drawStart starts a 50
 * ms timer that sends whatever the buffers hold, chosen by the view's current shape. drawLine,
 * drawCircle and drawPolygon only fill those buffers. drawEnd sends once more, stops the timer and
 * empties the buffers. A publish that fails during normal drawing is saved by stroke step in
 * publishFailData. A one-second retry loop started from drawEnd resends the saved strokes, lowest
 * step first. All publish results and timer ticks are handled on the Android main thread.
 */
package com.pingan.education.classroom.teacher.tool.graffiti;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.tool.play.PaintClear;
import com.pingan.education.classroom.base.data.topic.tool.play.PaintDrawLineTopic;
import com.pingan.education.classroom.base.data.topic.tool.play.PaintEraseLineTopic;
import com.pingan.education.classroom.base.data.topic.tool.play.PaintStopTopic;
import com.pingan.education.classroom.base.data.topic.tool.play.PlayPaintCircleTopic;
import com.pingan.education.classroom.base.data.topic.tool.play.PlayPaintPolygonTopic;
import com.pingan.education.classroom.base.data.topic.tool.play.PlayPaintPrepareTopic;
import com.pingan.education.classroom.base.data.topic.tool.play.PlayPaintRedoTopic;
import com.pingan.education.classroom.base.data.topic.tool.play.PlayPaintUndoTopic;
import com.pingan.education.classroom.teacher.tool.view.graffiti.GraffitiView;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Every topic is addressed to the id returned by MQTT.get().getPCClientId(), and every one except
 * prepare carries the panel type recorded by the latest prepare call.
 */
public class GraffitiPresenter implements GraffitiContract.Presenter {
    private GraffitiContract.View mView;
    private int mPanelType;
    private GraffitiView mGraffitiView;
    /**
     * Handle of the 50 ms draw timer; drawEnd and destroy dispose it.
     */
    private Disposable subscribe;
    /**
     * Handle of the one-second retry timer; checkFailedData starts a new one only when this is
     * null or already disposed.
     */
    private Disposable failDisposable;
    private GraffitiView.Shape mShape;//记录当前画笔的形状
    private GraffitiView.Pen mPen;
    private int mColor;
    private float mPaintSize;
    /**
     * Hand-written points gathered between timer ticks; publishDrawLineTopic clears the list after
     * copying it, so each tick sends only the points added since the previous one.
     */
    private LinkedList<PaintDrawLineTopic.MyPoint> linePointList;
    /**
     * circleX, circleY and radius hold the whole current circle, overwritten by each drawCircle
     * call and resent in full on every tick, not as a delta.
     */
    private float circleX;
    private float circleY;
    private float radius;
    /**
     * Vertices set by drawPolygon; cleared after each normal publish, so a tick sends them only if
     * drawPolygon ran since the previous tick.
     */
    private LinkedList<PaintDrawLineTopic.MyPoint> polygonPointList;
    /**
     * Failed strokes keyed by step; a TreeMap iterates keys in ascending order, so retries resend
     * strokes in the order they were drawn.
     */
    private TreeMap<Integer, GraffitiBean> publishFailData;

    /**
     * Stroke number from drawStart, sent with each topic and used as the failure key; the error
     * handlers read the view's path stack at step - 1, treating it as a 1-based position.
     */
    private int mStep;

    public void setView(GraffitiContract.View view) {
        mView = view;
    }

    /**
     * Must run before any drawing call, because it creates the three collections that drawLine,
     * drawPolygon and drawEnd use.
     */
    @Override
    public void init() {
        linePointList = new LinkedList<>();
        polygonPointList = new LinkedList<>();
        publishFailData = new TreeMap<>();
        mShape = GraffitiView.Shape.HAND_WRITE;
        mPen = GraffitiView.Pen.HAND;
        mPanelType = 1;
        circleX = 0;
        circleY = 0;
        radius = 0;
    }

    @Override
    public void destroy() {
        // The stop topic goes out before the timers are disposed; its result is not waited for.
        stop();
        // The draw timer is disposed here as well as in drawEnd, in case a stroke is still in progress.
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
        if (failDisposable != null) {
            failDisposable.dispose();
        }
    }

    @Override
    public void setPen(GraffitiView.Pen pen) {
        mPen = pen;
    }

    @Override
    public void setShape(GraffitiView.Shape shape) {
        mShape = shape;
    }

    /**
     * Records the panel type that later topics carry, then publishes the canvas size; the publish
     * result is ignored.
     */
    @Override
    public void prepare(int width, int height, int type) {
        mPanelType = type;
        MQTT.get().publishTopic(MQTT.get().getPCClientId(), new PlayPaintPrepareTopic(width, height, type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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

    /**
     * Same as prepare above, but also sends the scaled width and height.
     */
    public void prepare(int width, int height, int scaledWidth, int scaledHeight, int type) {
        mPanelType = type;
        MQTT.get().publishTopic(MQTT.get().getPCClientId(), new PlayPaintPrepareTopic(width, height, scaledWidth, scaledHeight, type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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
    public void stop() {
        MQTT.get().publishTopic(MQTT.get().getPCClientId(), new PaintStopTopic(mPanelType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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

    /**
     * The view stored here is read on every tick for its shape, pen and path stack, so drawStart
     * must come before the timer fires and before drawEnd.
     */
    @Override
    public void drawStart(int step, int color, float paintSize, GraffitiView graffitiView) {
        mStep = step;
        mColor = color;
        mPaintSize = paintSize;
        mGraffitiView = graffitiView;
        startPublishDrawTopic();
        if (mView != null) {
            mView.hideTopAndBottomView();
        }
    }

    @Override
    public void drawEnd() {
        ELog.d("MSZ","drawEnd===");

        //如果绘制结束，在执行最后一次发送
        publishDrawingTopic();

        // The failure handler of the publish above runs asynchronously, so its entry may reach
        // publishFailData only after this check.
        checkFailedData();

        if (mView != null) {
            mView.showTopAndBottomView();
        }
        if (subscribe != null) {
            subscribe.dispose();
        }

        if (linePointList != null) {
            linePointList.clear();
        }
        if (polygonPointList != null) {
            polygonPointList.clear();
        }
    }

    /**
     * Only buffers the point; the next timer tick or drawEnd sends it.
     */
    @Override
    public void drawLine(float x, float y) {
        linePointList.add(new PaintDrawLineTopic.MyPoint(x, y));
    }

    @Override
    public void undo(int step) {
        // The step is sent as given; success or failure has no effect here.
        MQTT.get().publishTopic(MQTT.get().getPCClientId(), new PlayPaintUndoTopic(step, mPanelType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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
    public void redo(int step) {
        // Sent like undo, with the result ignored.
        MQTT.get().publishTopic(MQTT.get().getPCClientId(), new PlayPaintRedoTopic(step, mPanelType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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

    /**
     * Only stores the circle; a tick sends it only when the radius is non-zero.
     */
    @Override
    public void drawCircle(float circleX, float circleY, float radius) {
        this.circleX = circleX;
        this.circleY = circleY;
        this.radius = radius;
    }

    @Override
    public void drawPolygon(List<PaintDrawLineTopic.MyPoint> pointList) {
        // Replaces the buffered vertices with a copy of the caller's list, so later changes to
        // that list do not reach the buffer.
        polygonPointList.clear();
        polygonPointList.addAll(pointList);
    }

    @Override
    public void clear() {
        String cid = MQTT.get().getPCClientId();
        // Asks the PC client to clear the panel recorded by prepare; the result is ignored.
        MQTT.get().publishTopic(cid, new PaintClear(mPanelType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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

    private void startPublishDrawTopic() {
        // Pushes buffered points every 50 ms on the main thread, so each publish carries only the
        // points added since the last tick. It runs until drawEnd or destroy disposes it.
        subscribe = Observable.interval(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                publishDrawingTopic();
            }
        });
    }


    /**
     * Called on each timer tick and once by drawEnd. Shape and pen are re-read from the view each
     * time, so a tool change mid-stroke changes what the next tick sends. Shapes other than the
     * four handled here send nothing.
     */
    private void publishDrawingTopic() {
        // Drops the alpha byte and prints six hex digits, for example 0xFF3366CC becomes "#3366CC"
        // and -1 becomes "#FFFFFF".
        String color = String.format("#%06X", (0xFFFFFF & mColor));
        mShape = mGraffitiView.getShape();
        mPen = mGraffitiView.getPen();
        if (mShape == GraffitiView.Shape.HAND_WRITE) {
            publishDrawLineTopic(color, mShape, mPen, mPaintSize, mStep, linePointList, true);
        } else if (mShape == GraffitiView.Shape.HOLLOW_CIRCLE) {
            publishDrawCircle(color, mPaintSize, circleX, circleY, radius, mStep, true);
        } else if (mShape == GraffitiView.Shape.HOLLOW_RECT || mShape == GraffitiView.Shape.HOLLOW_TRIANGLE) {
            publishDrawPolygon(color, mPaintSize, mStep, polygonPointList, true);
        }
    }

    /**
     * When failures exist and no retry loop is running, starts one that resends one entry per
     * second. Otherwise it disposes any running loop.
     */
    private void checkFailedData() {
        if (publishFailData.size() > 0 && (failDisposable == null || failDisposable.isDisposed())) {
            failDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        //从小到大
                        Iterator<Map.Entry<Integer, GraffitiBean>> iterator = publishFailData.entrySet().iterator();
                        // Only the first entry, the lowest step, is tried on each tick; for
                        // example, if steps 3 and 5 failed, step 3 is retried every second until
                        // it succeeds and is removed, then step 5.
                        if (iterator.hasNext()) {
                            Map.Entry<Integer, GraffitiBean> next = iterator.next();
                            GraffitiBean graffitiBean = next.getValue();
                            GraffitiView.Shape shape = graffitiBean.getmShape();
                            GraffitiView.Pen pen = graffitiBean.getmPen();
                            String color = graffitiBean.getColor();
                            float paintSize = graffitiBean.getPaintSize();
                            int step = graffitiBean.getStep();


                            if (shape == GraffitiView.Shape.HAND_WRITE) {
                                ELog.d("MSZ","checkFailedData pointSize "+graffitiBean.getPointList().size());
                                // An entry with no points is removed; the publish call below then
                                // returns at once because the list is empty.
                                if (graffitiBean.getPointList().size() == 0) {
                                    ELog.d("MSZ","checkFailedData remove step : "+step );
                                    publishFailData.remove(step);
                                }

                                // With normal false the entry's list is not cleared, so a failed
                                // retry leaves the same points to send on the next tick; a success
                                // removes the entry.
                                publishDrawLineTopic(color, shape, pen, paintSize, step, graffitiBean.getPointList(), false);
                            } else if (shape == GraffitiView.Shape.HOLLOW_CIRCLE) {
                                // This tests the saved entry's radius.
                                if (graffitiBean.getRadius() == 0) {
                                    ELog.d("MSZ","checkFailedData remove step : "+step );
                                    publishFailData.remove(step);
                                }
                                // A zero radius was removed just above, and publishDrawCircle then
                                // returns without sending.
                                publishDrawCircle(color, paintSize,
                                    graffitiBean.getCircleX(), graffitiBean.getCircleY(), graffitiBean.getRadius(), step, false);
                            } else if (shape == GraffitiView.Shape.HOLLOW_RECT || shape == GraffitiView.Shape.HOLLOW_TRIANGLE) {
                                ELog.d("MSZ","checkFailedData pointSize "+graffitiBean.getPointList().size());
                                if (graffitiBean.getPointList().size() == 0) {
                                    ELog.d("MSZ","checkFailedData remove step : "+step );
                                    publishFailData.remove(step);
                                }
                                // Rectangles and triangles both go through this polygon publish,
                                // so the recorded shape only needs to be one of the two.
                                publishDrawPolygon(color, paintSize, step, graffitiBean.getPointList(), false);
                            }
                        }
                    }
                });
        } else {
            if (failDisposable != null) {
                failDisposable.dispose();
            }
        }
    }

    /**
     * The normal flag marks a live drawing publish, which clears the caller's buffer and records
     * failures. A retry keeps the list and removes the entry on success. An empty list sends
     * nothing.
     */
    private void publishDrawLineTopic(String color, GraffitiView.Shape shape, GraffitiView.Pen pen, float paintSize, int step, LinkedList<PaintDrawLineTopic.MyPoint> pointList, boolean normal) {
        if (pointList.size() == 0) {
            return;
        }

        // The topic gets its own copy, so clearing the buffer and later drawLine calls do not
        // change what is sent.
        LinkedList<PaintDrawLineTopic.MyPoint> myPoints = new LinkedList<>(pointList);
        // 如果是failList中重复发送的就不清除数据
        if (normal) {
            pointList.clear();
        }

        Topic<PubJSON<PaintDrawLineTopic.Body>> topic = null;
        // The pen picks the topic. The eraser topic carries no color, and a pen that is neither
        // HAND nor ERASER sends nothing.
        if (pen == GraffitiView.Pen.HAND) {
            topic = new PaintDrawLineTopic(color, paintSize, step, mPanelType, myPoints);
        } else if (pen == GraffitiView.Pen.ERASER) {
            topic = new PaintEraseLineTopic(paintSize, step, mPanelType, myPoints);
        }
        if (topic != null) {
            MQTT.get().publishTopic(MQTT.get().getPCClientId(), topic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a retry removes the entry. A later live chunk that succeeds for an
                        // already failed step leaves it, so the stroke is still resent.
                        if (publishFailData.containsKey(step) && !normal) {
                            ELog.d("MSZ", "step : " + step);
                            publishFailData.remove(step);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 只记录正常绘制时发送失败的数据，重发失败的不处理
                        if (normal) {
                            // A repeat failure for the same step replaces the saved chunk with the
                            // view's full point list for that stroke. The size check skips this
                            // when the stack has no such position; for example, step 3 reads index
                            // 2, which is skipped when the stack holds only 2 paths.
                            if (publishFailData.containsKey(step)) {

                                ELog.d("MSZ", " containsKey : " + step);
                                //保存新的状态。
                                if (step - 1 < mGraffitiView.getPathStack().size()) {
                                    ELog.d("MSZ", " add mPointList size  : " + mGraffitiView.getPathStack().get(step - 1).mPointList.size());
                                    publishFailData.get(step).setPointList(mGraffitiView.getPathStack().get(step - 1).mPointList);
                                }

                            } else {
                                ELog.d("MSZ", " create mPointList size  : " + myPoints.size());
                                // On a first failure the entry is created with the failed chunk's
                                // points. A later failure for the same step replaces them with
                                // the whole stroke.
                                GraffitiBean graffitiBean = new GraffitiBean();
                                graffitiBean.setPointList(myPoints);
                                graffitiBean.setColor(color);
                                graffitiBean.setmShape(shape);
                                graffitiBean.setStep(step);
                                graffitiBean.setmPen(pen);
                                graffitiBean.setPaintSize(paintSize);
                                publishFailData.put(step, graffitiBean);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        }

    }

    /**
     * Sends the full circle each time. A zero radius means nothing has been drawn yet and returns
     * without publishing.
     */
    private void publishDrawCircle(String color, float paintSize, float circleX, float circleY, float radius, int step, boolean normal) {
        //圆形半径为0 不发送
        if (radius == 0) {
            return;
        }
        MQTT.get().publishTopic(MQTT.get().getPCClientId(), new PlayPaintCircleTopic(color, paintSize, circleX, circleY, radius, mPanelType, step))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    // As with lines, only a retry success clears the saved entry.
                    if (publishFailData.containsKey(step) && !normal) {
                        ELog.d("MSZ", "step : " + step);
                        publishFailData.remove(step);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // 只记录正常绘制时发送失败的数据，重发失败的不处理
                    if (normal) {
                        // A repeat failure updates only the radius from the view's path at step -
                        // 1. The centre stays as saved on the first failure.
                        if (publishFailData.containsKey(step)) {
                            ELog.d("MSZ", " containsKey : " + step);
                            if (step - 1 < mGraffitiView.getPathStack().size()) {
                                ELog.d("MSZ", " add radius  : " + mGraffitiView.getPathStack().get(step - 1).mRadius);
                                publishFailData.get(step).setRadius(mGraffitiView.getPathStack().get(step - 1).mRadius);
                            }

                        } else {
                            // The saved entry is always HAND pen with HOLLOW_CIRCLE shape,
                            // whatever the view reports now.
                            ELog.d("MSZ", " create radius size  : " + radius);
                            GraffitiBean graffitiBean = new GraffitiBean();
                            graffitiBean.setColor(color);
                            graffitiBean.setStep(step);
                            graffitiBean.setmShape(GraffitiView.Shape.HOLLOW_CIRCLE);
                            graffitiBean.setmPen(GraffitiView.Pen.HAND);
                            graffitiBean.setPaintSize(paintSize);
                            graffitiBean.setCircleX(circleX);
                            graffitiBean.setCircleY(circleY);
                            graffitiBean.setRadius(radius);
                            publishFailData.put(step, graffitiBean);
                        }
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Works like publishDrawLineTopic: the list is copied before a normal publish clears it, and
     * an empty list sends nothing.
     */
    private void publishDrawPolygon(String color, float paintSize, int step, LinkedList<PaintDrawLineTopic.MyPoint> pointList, boolean normal) {
        if (pointList.size() == 0) {
            return;
        }
        LinkedList<PaintDrawLineTopic.MyPoint> myPoints = new LinkedList<>(pointList);
        // 如果是failList中重复发送的就不清除数据
        if (normal) {
            pointList.clear();
        }

        MQTT.get().publishTopic(MQTT.get().getPCClientId(), new PlayPaintPolygonTopic(color, paintSize, myPoints, mPanelType, step))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    if (publishFailData.containsKey(step) && !normal) {
                        ELog.d("MSZ", "step : " + step);
                        publishFailData.remove(step);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // 只记录正常绘制时发送失败的数据，重发失败的不处理
                    if (normal) {
                        // A repeat failure replaces the saved vertices with the view's point list
                        // for this step, guarded by the same index check as for lines.
                        if (publishFailData.containsKey(step)) {

                            ELog.d("MSZ", " containsKey : " + step);
                            //保存新的状态。
                            if (step - 1 < mGraffitiView.getPathStack().size()) {
                                ELog.d("MSZ", " add mPointList size  : " + mGraffitiView.getPathStack().get(step - 1).mPointList.size());
                                publishFailData.get(step).setPointList(mGraffitiView.getPathStack().get(step - 1).mPointList);
                            }

                        } else {
                            ELog.d("MSZ", " create mPointList size  : " + pointList.size());
                            GraffitiBean graffitiBean = new GraffitiBean();
                            graffitiBean.setColor(color);
                            graffitiBean.setStep(step);
                            graffitiBean.setPaintSize(paintSize);
                            graffitiBean.setmPen(GraffitiView.Pen.HAND);
                            // Triangles are also saved as HOLLOW_RECT. The retry branch treats
                            // both shapes alike, so the saved vertices are resent through the same
                            // polygon topic.
                            graffitiBean.setmShape(GraffitiView.Shape.HOLLOW_RECT);
                            graffitiBean.setPointList(myPoints);
                            publishFailData.put(step, graffitiBean);
                        }

                    }

                }

                @Override
                public void onComplete() {

                }
            });
    }

}
