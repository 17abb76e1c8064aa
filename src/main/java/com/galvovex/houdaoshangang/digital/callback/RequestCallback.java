package com.galvovex.houdaoshangang.digital.callback;

/**
 * A ResponseCallback under the name the tag repository uses.
 */
public interface RequestCallback<T> extends ResponseCallback<T> {
}
