/*
 * Forwards every engine callback message to UploadController.dispatch, and if handling throws an
 * Exception, schedules a retry on the controller instead of propagating it.
 */
package app.upload;

import callback.EngineCallback;

public final class MessageRelay implements EngineCallback
{
    public final UploadController controller;

    public MessageRelay(UploadController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(int what, int arg1, int arg2, Object obj)
    {
        try
        {
            UploadController.dispatch(controller, what, arg1, arg2, obj);
        }
        catch (Exception e)
        {
            controller.scheduleRetry();
        }
    }
}
