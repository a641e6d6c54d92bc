package unnamed;

import org.junit.After;

/** Base of the tests that run the app: each ends with the app's background work done and delivered, as a phone's would before its process goes. */
public abstract class HostTest {
    @After
    public void letBackgroundWorkEnd() throws InterruptedException {
        Host.quiet();
    }
}
