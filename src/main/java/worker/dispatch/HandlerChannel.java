/*
 * Delivers PooledMessages to listeners on the main thread through a Handler. The posting job's id
 * becomes the message's what, so cancel can drop that job's pending messages.
 */
package worker.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvilix.lib.texas.utils.concurrency.Worker;

/**
 * 借助`Handler`消息队列的消息通道
 */
public class HandlerChannel extends MessageChannel {

    private final Handler handler;

    public HandlerChannel() {
        super();
        handler = new Handler(Looper.getMainLooper(), this::dispatchMessage);
    }

    private boolean dispatchMessage(Message msg) {
        // 从最后添加的监听者开始分发, 被消费后停止
        for (int i = listeners.size() - 1; i >= 0; i--) {
            MessageListener l = listeners.get(i);
            boolean consumed = l.handle(((PooledMessage)msg.obj).getWorker(), (PooledMessage)msg.obj);
            if (consumed) break;
        }
        // Returning true tells the Handler the message was handled, so its handleMessage is not
        // called.
        return true;
    }


    @Override
    public void post(Worker.Job worker, PooledMessage message) {
        Message msg = Message.obtain();
        msg.what = worker.getId();
        msg.obj = message;
        // Set before sending so dispatchMessage can pass the job on to listeners.
        message.setWorker(worker);
        handler.sendMessage(msg);
    }



    @Override
    public void cancel(Worker.Job worker) {
        handler.removeMessages(worker.getId());
    }
}
