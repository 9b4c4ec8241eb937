// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.model.LocalMediaLoader (library not
// served by any registry; written from the app's callers): reads the device's images (and videos or audio, by kind) from the media
// store off the main thread and groups them into albums; the first album holds everything.
package com.luck.picture.lib.model;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.tools.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMediaLoader {
    private final FragmentActivity activity;
    private final int type;
    private final boolean isGif;
    private final long videoMaxS;
    private final long videoMinS;

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }

    public LocalMediaLoader(FragmentActivity activity, int type, boolean isGif, long videoMaxS, long videoMinS) {
        this.activity = activity;
        this.type = type;
        this.isGif = isGif;
        this.videoMaxS = videoMaxS;
        this.videoMinS = videoMinS;
    }

    public void loadAllMedia(final LocalMediaLoadListener listener) {
        Single.fromCallable(this::load)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::loadComplete, e -> listener.loadComplete(new ArrayList<LocalMediaFolder>()));
    }

    private List<LocalMediaFolder> load() {
        List<LocalMedia> all = new ArrayList<>();
        if (type == PictureMimeType.ofAudio()) {
            query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg", all);
        } else {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, all);
            // With ofAll, every picture is listed first (newest first) and then every video
            // (newest first), so the combined list is not in one date order. The library reads
            // both kinds in a single query on MediaStore's files table, sorted by date.
            if (type != PictureMimeType.ofImage()) {
                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", all);
            }
        }
        Map<String, LocalMediaFolder> byDir = new LinkedHashMap<>();
        for (LocalMedia m : all) {
            File parent = new File(m.getPath()).getParentFile();
            String key = parent == null ? "" : parent.getAbsolutePath();
            LocalMediaFolder folder = byDir.get(key);
            if (folder == null) {
                folder = new LocalMediaFolder();
                folder.setName(parent == null ? "" : parent.getName());
                folder.setPath(key);
                folder.setFirstImagePath(m.getPath());
                byDir.put(key, folder);
            }
            folder.getImages().add(m);
            folder.setImageNum(folder.getImages().size());
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        if (!all.isEmpty()) {
            LocalMediaFolder everything = new LocalMediaFolder();
            everything.setName(type == PictureMimeType.ofAudio() ? StringUtils.ALL_AUDIO : StringUtils.CAMERA_ROLL);
            everything.setImages(all);
            everything.setImageNum(all.size());
            everything.setFirstImagePath(all.get(0).getPath());
            folders.add(everything);
            folders.addAll(byDir.values());
        }
        return folders;
    }

    /** Adds the store's files of one collection, newest first; sizes and durations filter them. */
    private void query(Uri uri, String defaultType, List<LocalMedia> out) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, "duration"};
        Cursor c = null;
        try {
            c = activity.getContentResolver().query(uri, defaultType == null
                            ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE} : columns,
                    MediaStore.MediaColumns.SIZE + ">0", null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                String mime = c.getString(1) == null ? defaultType : c.getString(1);
                long duration = defaultType == null ? 0 : c.getLong(2);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                if (!isGif && "image/gif".equals(mime)) {
                    continue;
                }
                if (defaultType != null && videoMaxS > 0 && duration > videoMaxS * 1000) {
                    continue;
                }
                if (defaultType != null && videoMinS > 0 && duration < videoMinS * 1000) {
                    continue;
                }
                LocalMedia media = new LocalMedia(path, mime == null ? "image/jpeg" : mime);
                media.setDuration(duration);
                media.setMimeType(type);
                out.add(media);
            }
        } catch (Exception ignored) {
            // no media store (or no permission): nothing to list
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
