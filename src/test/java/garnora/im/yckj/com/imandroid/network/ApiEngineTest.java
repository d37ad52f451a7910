package garnora.im.yckj.com.imandroid.network;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.AppHarness;
import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.login.Login0Activity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;

/** J15: a reply telling that the session has expired sends the user back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ApiEngineTest extends AppHarness {

    @Test
    public void expiredSessionLogsOutToLogin() {
        JsonObject me = signUp(0, "被顶号");
        loginAs(me);
        // the same phone logs in elsewhere: this device's token is no longer valid
        JsonObject m = new JsonObject();
        m.addProperty("mobile", me.get("mobile").getAsString());
        server.post("/api/appuser/getSmsCode", null, m);
        m.addProperty("code", server.lastSmsCode(me.get("mobile").getAsString()));
        server.post("/api/appuser/registerOrLogin", null, m);
        JsonObject other = signUp(1, "别人");
        // Any screen that calls the server with the old token will do. This one asks for another
        // user's details and so meets the expired session.
        PersonDetailsActivity a = open(new Intent(app(), PersonDetailsActivity.class).putExtra("userID", id(other)));
        Intent next = nextStarted();
        // The expired reply must send the user to the login screen and clear the stored token to
        // an empty string.
        assertEquals(Login0Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", a, "yykjandroidaccount_token"));
    }

    @Test
    public void expiredSessionRequestStillGetsItsReply() {
        // The token "expired" goes straight to the service, so no account or login is needed.
        // subscribeOn keeps the call off the test thread, and the timeout turns a lost reply into
        // a failure after 5 seconds instead of a hang.
        Page page = new Page();
        page.setUserId(1);
        // the request that met the expired session still hands its reply to its caller
        assertEquals(9000, ApiEngine.getInstance().getApiService().getUserInfoById(page, "expired")
                .subscribeOn(Schedulers.io()).timeout(5, TimeUnit.SECONDS).toBlocking().first().getCode());
    }
}
