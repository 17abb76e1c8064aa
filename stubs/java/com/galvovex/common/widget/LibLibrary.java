// Stand-in for the app's native library (JNI): getString() returned a key kept in native code, which
// is not here and is not to be recovered. The stand-in has no key and answers "" (the callers then
// skip what needs it).
package com.galvovex.common.widget;

public class LibLibrary {

    public String getString() {
        return "";
    }
}
