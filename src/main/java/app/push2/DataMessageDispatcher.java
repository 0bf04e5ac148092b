/*
 * Forwards push data messages to a callback service.
 */
package app.push2;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;

import app.executor.MainExecutorShadow;

public final class DataMessageDispatcher implements DataMessageListener {
    @Override
    public void dispatch(final Context context, BaseMode mode, final IDataMessageCallBackService service) {
        // Only modes of type 4103 are cast to DataMessage and handled; other types, or a null
        // service, are dropped. processMessage runs later through the posted Runnable, not within
        // dispatch.
        if(mode.getType() == 4103) {
            final DataMessage message = (DataMessage) mode;
            if(service != null) {
                MainExecutorShadow.handler.post(new Runnable() {
                    public void run() {
                        service.processMessage(context, message);
                    }
                });
            }
        }

    }
}
