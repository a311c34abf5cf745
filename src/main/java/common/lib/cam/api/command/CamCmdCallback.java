package common.lib.cam.api.command;

/**
 * Receives the parsed reply of one camera command on the main thread. A failure reaches onError, which
 * hands it on to onFailure and then onFail, so a caller overrides whichever of the three it uses.
 */
public abstract class CamCmdCallback<T> {

    protected abstract void onSuccess(T reply);

    protected void onError(Throwable e) {
        onFailure(e);
    }

    protected void onFailure(Throwable e) {
        onFail(e);
    }

    protected void onFail(Throwable e) {
    }
}
