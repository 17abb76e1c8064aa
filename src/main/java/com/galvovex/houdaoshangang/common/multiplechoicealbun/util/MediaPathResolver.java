package com.galvovex.houdaoshangang.common.multiplechoicealbun.util;

import com.galvovex.houdaoshangang.ReaderApplication;
import com.galvovex.houdaoshangang.util.FileTypeUtil;

/**
 * A picked medium as a file path for upload: a content address (what pickers give on newer
 * systems) is copied into the temporary folder; a path stays as it is.
 */
public class MediaPathResolver {

    public static String resolve(String path) {
        return FileTypeUtil.FileNameGenerator.transform(ReaderApplication.getInstace(), path);
    }

    public static String resolvePath(String path) { return resolve(path); }
}
