package network.delegate.async;

/**
 * Wraps a RequestWrapper so its request chain can run as a Runnable.
 */
public class SessionRunnable implements Runnable {
    public final RequestWrapper wrapper;

    public SessionRunnable(RequestWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // Start the chain at index 0 with the session's request and callback.
        wrapper.new RequestChain(0, wrapper.session.request.getUrl(), wrapper.session.callback).start(wrapper.session.request.getUrl(), wrapper.session.callback);
    }
}
