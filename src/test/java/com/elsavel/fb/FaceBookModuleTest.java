/*
 * Robolectric tests of FaceBookModule's login flow. logIn gives the module a UniSDKInstance on the
 * test activity, initialises it, starts authLogin and returns the request that LoginManager
 * started on that activity. Each test then feeds activity results back through the module's
 * onActivityResult. It checks either what reached the results list, in call order, or what the
 * module logged under its FaceBookModule tag.
 */
package com.elsavel.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceBookModuleTest {
    private final List<Object> results = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FaceBookModule module = new FaceBookModule();

    private ShadowActivity.IntentForResult logIn() {
        // The login request is looked up on this activity below, so the module's instance is built
        // on the same activity.
        module.mUniSDKInstance = new UniSDKInstance(activity);
        module.initFaceBook();
        module.authLogin(results::add);
        // Returns the intent and request code given to startActivityForResult, or null if nothing
        // was started.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private boolean logged(String text) {
        return ShadowLog.getLogsForTag("FaceBookModule").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void loginHandsTheUserIdToTheCallback() {
        ShadowActivity.IntentForResult login = logIn();
        // LoginManager copies the requested permissions into the permissions extra, so this pins
        // the list to public_profile alone.
        assertEquals("[public_profile]", login.intent.getStringArrayListExtra("permissions").toString());
        module.onActivityResult(login.requestCode, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "4242"));
        assertEquals("[{\"fbuid\":\"4242\"}]", results.toString());
    }

    @Test
    public void cancelAndErrorCallBackAndEarlyResultIsLogged() {
        // Sent before logIn, so the module has no callback manager yet and should only log the
        // warning matched below.
        module.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, new Intent());
        assertTrue(logged("mCallbackManager 还没初始化！"));
        ShadowActivity.IntentForResult login = logIn();
        // A cancel with null data yields {"cancel":true}; the next result is OK but has no user
        // id, so it yields the EXTRA_ERROR text instead.
        module.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        module.onActivityResult(login.requestCode, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "no network"));
        assertEquals("[{\"cancel\":true}, {\"error\":\"no network\"}]", results.toString());
    }
}
