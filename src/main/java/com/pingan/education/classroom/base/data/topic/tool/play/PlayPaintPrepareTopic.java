/*
 * Builds the play/paint/prepare message describing the drawing surface: the canvas width and
 * height, the panel type, and a content box derived from the content size. The three-argument
 * constructor passes the canvas size as the content size. For non-zero sides, the ratio in Body is
 * then exactly 1 and the content box equals the canvas.
 */
package com.pingan.education.classroom.base.data.topic.tool.play;

import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.core.data.TopicConfig;

@TopicConfig(name = "play/paint/prepare", pub = "te", QoS = 1)
public class PlayPaintPrepareTopic extends Topic<PubJSON<PlayPaintPrepareTopic.Body>> {

    public PlayPaintPrepareTopic(int width, int height, int panelType) {
        setPubPayload(new PubJSON<>(new Body(width, height, width, height, panelType)), null);
    }

    public PlayPaintPrepareTopic(int width, int height,int contentWidth,int contentHeight, int panelType) {
        setPubPayload(new PubJSON<>(new Body(width, height, contentWidth, contentHeight, panelType)), null);
    }

    public class Body extends PanelBody {

        /**
         *  画布的实际宽
         */
        private int width;

        /**
         * 画布实际出图宽高的高
         */
        private int height;

        /**
         * 内容宽
         */
        private int contentWidth;
        /**
         * 内容高
         */
        private int contentHeight;

        /**
         * Adjusts the content size to the canvas aspect ratio. Example for the wider-canvas case:
         * actual 1920x1080 and content 1600x1200 give delta 1.333, so contentHeight becomes 1080 and
         * contentWidth becomes 1920/1.333 = 1440.
         */
        public Body(int actualWidth, int actualHeight, int contentWidth, int contentHeight, int panelType) {
            width = actualWidth;
            height = actualHeight;
            this.panelType = panelType;
            // ratio of the canvas aspect to the content aspect
            float delta = ((float) actualWidth / (float) actualHeight) / ((float) contentWidth / (float) contentHeight);
            // The comparison is exact float equality: only a ratio of exactly 1 copies the content
            // size unchanged. If delta is NaN, as when every side is 0, no branch matches and both
            // content fields stay 0.
            if (delta == 1) {
                this.contentWidth = contentWidth;
                this.contentHeight = contentHeight;
            } else if (delta > 1) {
                // The resulting content box keeps the content's aspect ratio and fits inside the
                // canvas; the cast to int truncates toward zero.
                this.contentHeight = this.height;
                this.contentWidth = (int) ((float) this.width / delta);
            } else if (delta < 1) {
                // Here the canvas is narrower than the content, so the content takes the full
                // canvas width and its height shrinks. Example: canvas 1080x1920 with content
                // 1000x1000 gives delta 0.5625, so contentWidth is 1080 and contentHeight is
                // (int)(1920*0.5625) = 1080.
                this.contentWidth = this.width;
                this.contentHeight = (int) ((float) this.height * delta);
            }
        }
    }
}
