package network;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class HealthCheckerTest {
    @Test
    public void healthyOnlyWhileTheServerAnswersOk() throws Exception {
        StandInServer server = new StandInServer().start(0);
        String base = server.baseUrl();
        try {
            assertTrue(HealthChecker.isHealthy(base));
            assertFalse(HealthChecker.isHealthy(base + "missing/"));
        } finally {
            server.stop();
        }
        assertFalse(HealthChecker.isHealthy(base));
        assertFalse(HealthChecker.isHealthy(""));
    }
}
