package worker.dispatch;

import androidx.annotation.Nullable;

import com.solvilix.lib.texas.utils.concurrency.Worker;

import common.Highlight;
import common.ObjectPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通道
 */
public abstract class MessageChannel {

  protected List<MessageListener> listeners = new ArrayList<>();

  /**
   * Duplicates by equals() are ignored, so a listener is never called twice for one message.
   */
  public void addListener(MessageListener l) {
    if (listeners.contains(l)) return;
    listeners.add(l);
  }

  public abstract void post(Worker.Job worker, PooledMessage message);

  public abstract void cancel(Worker.Job worker);

  public interface MessageListener {

    /**
     * 处理消息
     *
     * @param message 消息
     * @return true: 事件被消费; false: 未处理事件
     */
    boolean handle(Worker.Job worker,
        PooledMessage message);
  }

  public static class PooledMessage extends Highlight {

    private static final ObjectPool<PooledMessage> POOL = new ObjectPool<>(32);
    private int what;
    // arg2 为结果或异常
    private Object arg1;
    private Object arg2;
    private Worker.Job worker;

    private PooledMessage() {
    }

    public static PooledMessage obtain(int what, Object arg1, Object arg2) {
      PooledMessage m = POOL.acquire();
      // Reuses a pooled instance when one is free, otherwise allocates. what is always overwritten
      // here, so recycle() need not reset it.
      if (m == null) m = new PooledMessage();
      m.what = what;
      m.arg1 = arg1;
      m.arg2 = arg2;
      m.reuse();
      return m;
    }

    @Override
    protected void recycle() {
      // Drops references so a pooled message holds no result or job, then returns itself to the
      // pool. Do not use the instance afterwards.
      arg1 = arg2 = null;
      worker = null;
      POOL.release(this);
    }

    @Nullable
    public <A> A getArg1(Class<A> cls) {
      if (cls.isInstance(arg1)) {
        return (A) arg1;
      }
      return null;
    }

    /**
     * Meaningful only when isError() is true.
     */
    public Throwable getError() {
      if (isRecycled())
        throw new IllegalStateException("try to read value with recycled message");
      return (Throwable) arg2;
    }

    public Worker.Job getWorker() {
      return worker;
    }

    public boolean isError() {
      return arg2 instanceof Throwable;
    }

    public void setWorker(Worker.Job worker) {
      this.worker = worker;
    }

    public int getWhat() {
      return what;
    }

    public <V> V getValue() {
      // recycle() nulls arg2, so a recycled message is never an error and still reaches the
      // recycled check below.
      if (isError())
        throw new IllegalStateException("try to read value with exception");
      if (isRecycled())
        throw new IllegalStateException("try to read value with recycled message");
      return (V) arg2;
    }
  }
}
