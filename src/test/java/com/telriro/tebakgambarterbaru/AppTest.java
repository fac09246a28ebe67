/*
 * Base class for the Robolectric tests. It supplies the application context, a shortcut to the
 * GameDatabase singleton, and idle(), which runs whatever is queued on the paused main looper.
 */
package com.telriro.tebakgambarterbaru;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.telriro.tebakgambarterbaru.database.GameDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/** Each test gets a new app: a fresh GameDatabase, with AsyncTask work run in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    Context context;

    @Before
    public void newApp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // GameDatabase keeps its instance in a static field, which outlives one test's app.
        Field instance = GameDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Tasks run on the calling thread, so doInBackground finishes inside execute. Its result
        // is still posted to the main looper, which is why tests call idle() after setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    GameDatabase database() {
        return GameDatabase.getInstance(context);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
