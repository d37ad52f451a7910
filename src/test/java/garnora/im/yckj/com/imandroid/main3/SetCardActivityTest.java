package garnora.im.yckj.com.imandroid.main3;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetCardActivityTest extends MyHarness {
    /** A guild member's withdrawal screen, as MyWalletActivity opens it when the account has a ghid. */
    private static WithdrawGhzbActivity guildWithdraw(JsonObject her) {
        // ghid is set only in the UserBean handed to the screen, not on the server.
        loginAs(her);
        JsonObject u = user(her);
        u.addProperty("ghid", "1");
        return open(new Intent(app(), WithdrawGhzbActivity.class).putExtra("userInfo", new Gson().fromJson(u, UserBean.class)));
    }

    @Test
    public void bankCardIsBoundThroughCaptchaAndSmsCode() {
        JsonObject her = signUp(1, "绑卡");
        WithdrawGhzbActivity w = guildWithdraw(her);
        tap(w, R.id.tv_add_card);
        SetCardActivity a = open(started(SetCardActivity.class));
        assertEquals("设置银行卡", text(a, R.id.tv_titleName));
        tap(a, R.id.tv_withdraw);
        // An empty form is refused with a toast before any captcha.
        assertEquals("请输入完整信息", lastToast());
        type(a, R.id.et_account_card, "6222000033334444");
        type(a, R.id.et_account_card_open, "建设银行");
        type(a, R.id.et_true_name_card, "张");
        type(a, R.id.et_IDCard_card, "510101199501010002");
        type(a, R.id.et_account_card_phone, "13800000001");
        // Plain performClick, because tap() fails when the checkbox has no click listener. The
        // toggle alone marks this card as the default.
        a.findViewById(R.id.setBase).performClick();
        tap(a, R.id.tv_withdraw);
        captchaAndCode(her);
        // The wait requires tv_content, which earlier dialogs don't have, before it reads the
        // result text.
        assertTrue(waitFor(() -> dialog().findViewById(R.id.tv_content) != null && "绑定账号成功".equals(text(dialog(), R.id.tv_content))));
        tap(dialog().findViewById(R.id.tv_sure));
        assertTrue(a.isFinishing());
        JsonArray cards = server.post("/api/passageway/queryPassaGewayList", token(her), null).getAsJsonArray("list");
        assertEquals(1, cards.size());
        assertEquals("6222000033334444", cards.get(0).getAsJsonObject().get("account").getAsString());
        // A bank card is saved with type 1.
        assertEquals(1, cards.get(0).getAsJsonObject().get("type").getAsInt());
        WithdrawGhzbActivity back = guildWithdraw(her);
        ListView list = (ListView) back.findViewById(R.id.lv_cards);
        // "(默认)" appears because setBase was checked when the card was bound.
        assertTrue(waitFor(() -> rows(list).contains("建设银行 6222000033334444 (默认)")));
        // Clicking the first row opens the card form in edit mode, with hasCardInfo set.
        list.performItemClick(null, 0, 0);
        Intent edit = started(SetCardActivity.class);
        assertTrue(edit.getBooleanExtra("hasCardInfo", false));
        SetCardActivity b = open(edit);
        assertEquals("建设银行", text(b, R.id.et_account_card_open));
        assertTrue(((android.widget.CompoundButton) b.findViewById(R.id.setBase)).isChecked());
    }

    @Test
    public void alipayAccountIsListedAsAlipay() {
        JsonObject her = signUp(1, "支付宝");
        String mobile = her.get("mobile").getAsString();
        server.post("/api/passageway/sendcode", null, m("mobile", mobile));
        // Saved straight through the API with a fresh SMS code; the list labels the row by account
        // type as 支付宝.
        server.post("/api/passageway/savePassaGeway", token(her), m("code", server.lastSmsCode(mobile), "account", "her@alipay", "statue", 1));
        ListView list = (ListView) guildWithdraw(her).findViewById(R.id.lv_cards);
        assertTrue(waitFor(() -> rows(list).contains("支付宝 her@alipay (默认)")));
    }
}
