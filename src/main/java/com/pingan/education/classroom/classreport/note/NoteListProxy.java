/*
 * Relays note-list change events to one listener held by a single lazily created shared instance.
 * A screen registers through setNoteEvent and removes it with clear. Each relay method forwards
 * its position, plus a note id or praise flag, to that listener, or does nothing when none is set,
 * so calls made before registration or after clear are lost.
 */
package com.pingan.education.classroom.classreport.note;

public class NoteListProxy {
    /**
     * Only one listener is kept; a later setNoteEvent replaces the earlier one.
     */
    private NoteListEvent mEvent;

    private NoteListProxy() {
    }

    public static NoteListProxy get(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * The instance is built on the first call to get, guarded by the JVM's class initialization.
     */
    private static final class SingletonHolder{
        private static final NoteListProxy INSTANCE = new NoteListProxy();
    }

    public void setNoteEvent(NoteListEvent event) {
        mEvent = event;
    }

    public void clear() {
        mEvent = null;
    }

    public void removeMyNote(int pos) {
        if (mEvent != null) {
            mEvent.onMyNoteRemoved(pos);
        }
    }

    public void removeMyCopyNote(int pos, String fromId) {
        if (mEvent != null) {
            mEvent.onMyCopyNoteRemoved(pos, fromId);
        }
    }

    public void updatePraiseState(int pos, boolean praise) {
        if (mEvent != null) {
            mEvent.onRecNotePraiseStateChanged(pos, praise);
        }
    }

    public void copyRecNote(int pos) {
        if (mEvent != null) {
            mEvent.onRecNoteCopied(pos);
        }
    }

    /**
     * describe :笔记列表的变更回调
     * 1、我的笔记中删除一条笔记
     * 2、他人笔记中增加或者删除一条笔记的赞
     */
    public interface NoteListEvent {
        void onMyNoteRemoved(int pos);
        void onMyCopyNoteRemoved(int pos, String fromId);
        void onRecNotePraiseStateChanged(int pos, boolean praise);
        void onRecNoteCopied(int pos);
    }
}
