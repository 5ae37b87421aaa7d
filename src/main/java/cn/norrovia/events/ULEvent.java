package cn.norrovia.events;

/**
 * An event handed to the listeners of its type, in priority order.
 */
public class ULEvent {
    public String type;
    public Object data;
    boolean isStopped = false;

    public ULEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Listeners after the current one do not receive this event.
     */
    public void stopImmediatePropagation() {
        isStopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
