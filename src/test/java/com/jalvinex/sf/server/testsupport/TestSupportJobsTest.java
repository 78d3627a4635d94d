package com.jalvinex.sf.server.testsupport;

import com.jalvinex.sf.server.api.testsupport.TestSupport;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Test support: in mail debug mode a mail sent is kept, read back whole and cleared.
 */
public class TestSupportJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void keepsReadsAndClearsMail() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        TestSupport testSupport = (TestSupport) ServerTestSupport.api(TestSupport.class);
        boolean debug = testSupport.isMailDebugModeEnabled(admin);
        testSupport.setMailDebugMode(admin, true);
        try {
            assertTrue(testSupport.isMailDebugModeEnabled(admin));
            testSupport.clearMessageList(admin);
            testSupport.sendEmail(admin, "Ann", "ann@example.org", "Bob", "bob@example.org", "Greetings", "Hello Bob");

            List messages = testSupport.getMessageByteArrayList(admin);
            assertEquals(1, messages.size());
            String message = new String((byte[]) messages.get(0), "UTF-8");
            assertTrue(message, message.contains("Subject: Greetings") && message.contains("bob@example.org")
                    && message.contains("Hello Bob"));
            testSupport.clearMessageList(admin);
            assertEquals(0, testSupport.getMessageByteArrayList(admin).size());
        } finally {
            testSupport.setMailDebugMode(admin, debug);
        }
    }
}
