package com.velvinex.wgh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvinex.wgh.controller.NetworkController;
import com.velvinex.wgh.model.User;
import com.velvinex.wgh.network.ITaskFinishListener;
import com.velvinex.wgh.network.TaskResult;
import com.velvinex.wgh.stub.MallServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Starts the stand-in mall server once on the port the JVM's http(s).proxyPort names (set by
 * surefire), and waits for the app's requests, whose answers arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS on both ends of the stand-in's https tunnels
public abstract class AppTestBase {

    @BeforeClass
    public static void startMallServer() throws Exception {
        try {
            MallServer.start(Integer.getInteger("http.proxyPort"));
        } catch (BindException alreadyRunning) {
            // another Robolectric sandbox of this JVM started it
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Starts one request with a listener and waits for its result. */
    protected static TaskResult run(Consumer<ITaskFinishListener> request) throws Exception {
        TaskResult[] result = new TaskResult[1];
        request.accept(t -> result[0] = t);
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    /** A test step that may throw. */
    protected interface Step {
        void run() throws Exception;
    }

    /** Runs step with the JVM's proxy port for scheme ("http" or "https") set to port, then restores it. */
    protected static void withProxyPort(String scheme, int port, Step step) throws Exception {
        String old = System.getProperty(scheme + ".proxyPort");
        System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        try {
            step.run();
        } finally {
            System.setProperty(scheme + ".proxyPort", old);
        }
    }

    /** Signs in through NetworkController.UserLogin and keeps the user as the app does. */
    protected static User signIn(String username, String password) throws Exception {
        User user = (User) run(l -> NetworkController.UserLogin(RuntimeEnvironment.getApplication(), username, password, l)).retObj;
        WghApplication.setUserinfo(user);
        return user;
    }

    /** The text of the newest toast, whether plain or styled (a custom view holding a TextView). */
    protected static String lastToastText() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        List<String> texts = new ArrayList<String>();
        if (view != null) {
            collectTexts(view, texts);
            return texts.isEmpty() ? null : texts.get(texts.size() - 1);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
