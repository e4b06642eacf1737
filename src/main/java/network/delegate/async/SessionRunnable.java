package network.delegate.async;

/**
 * Wraps a RequestWrapper so its request chain can run as a Runnable.
 */
public class SessionRunnable implements Runnable {
    public final RequestWrapper session;

    public SessionRunnable(RequestWrapper session) {
        this.session = session;
    }

    @Override
    public void run() {
        // Start the chain at index 0 with the session's request and callback.
        session.new RequestChain(0, session.params.request.getUrl(), session.params.holder).start(session.params.request.getUrl(), session.params.holder);
    }
}
