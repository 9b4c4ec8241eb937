// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.observable.ImagesObservable (library
// not served by any registry): holds the media list handed to the preview screen, too big for an
// intent.
package com.luck.picture.lib.observable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImagesObservable {
    private static final ImagesObservable INSTANCE = new ImagesObservable();
    private List<LocalMedia> medias = new ArrayList<>();

    public static ImagesObservable getInstance() {
        return INSTANCE;
    }

    public synchronized void saveLocalMedia(List<LocalMedia> list) {
        medias = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public synchronized List<LocalMedia> readLocalMedias() {
        return medias;
    }

    public synchronized void clearLocalMedia() {
        medias = new ArrayList<>();
    }
}
