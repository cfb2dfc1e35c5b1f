package app.config;

/**
 * Hands one value back to whoever asked: a picked position, a download's end.
 */
public interface LockStateCallback<T> {
    /**
     * ComicListDialog calls this with the picked position, then dismisses itself.
     */
    void onCallBack(T t);
}
