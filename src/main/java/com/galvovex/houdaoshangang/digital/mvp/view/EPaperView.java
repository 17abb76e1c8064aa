package com.galvovex.houdaoshangang.digital.mvp.view;

/**
 * A screen showing the list of papers: loading, the reply, or the error.
 */
public interface EPaperView<T> {
    void setLoading(boolean isLoading);

    void setView(T response);

    void showError(Throwable error);
}
