package garnora.im.yckj.com.imandroid.main3;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetZfbAndCardActivityTest extends MyHarness {
    /** From the My tab: wallet, withdraw, amount, then the Alipay or card form. */
    private static SetZfbAndCardActivity form(JsonObject her, String count, int to) {
        tap(myTab(her), R.id.rl_my_wallet);
        MyWalletActivity wallet = open(started(MyWalletActivity.class));
        tap(wallet, R.id.ll_didi);
        WithdrawActivity w = open(started(WithdrawActivity.class));
        // The amount is typed before the target is tapped, since the tap is what checks it against
        // income.
        type(w, R.id.et_withdraw_count, count);
        tap(w, to);
        return open(started(SetZfbAndCardActivity.class));
    }

    @Test
    public void alipayIsBoundAndIncomeWithdrawnWithTheSmsCode() {
        JsonObject her = signUp(1, "提现");
        giftFrom(her, 2);
        // Withdraws 12 of the 20 income giftFrom(her, 2) gives.
        SetZfbAndCardActivity a = form(her, "12", R.id.tv_to_zfb);
        assertEquals(a.getString(R.string.withdraw_to) + a.getString(R.string.zfb), text(a, R.id.tv_titleName));
        type(a, R.id.et_account, "me@alipay.com");
        type(a, R.id.et_true_name, "王小美");
        type(a, R.id.et_IDCard, "510101199501010000");
        tap(a, R.id.tv_withdraw);
        captchaAndCode(her);
        assertTrue(waitFor(a::isFinishing));
        // 20 − 12 = 8.
        assertEquals(8, user(her).get("incomecoins").getAsInt());
        JsonObject w = server.post("/api/withdrawalController/queryWithdrawalList", token(her), null).getAsJsonArray("withdrawalList").get(0).getAsJsonObject();
        assertEquals(12, w.get("number").getAsInt());
        assertEquals("me@alipay.com", w.get("account").getAsString());
        // The name typed in the form is stored with the passageway whose statue is 1.
        JsonObject pw = server.post("/api/passageway/querycondition", token(her), m("statue", 1)).getAsJsonObject("queryByStatue");
        assertEquals("王小美", pw.get("name").getAsString());
    }

    @Test
    public void withdrawalRefusalsAndTheSavedCardIsShownAgain() {
        JsonObject her = signUp(1, "被拒");
        giftFrom(her, 2);
        tap(myTab(her), R.id.rl_my_wallet);
        tap(open(started(MyWalletActivity.class)), R.id.ll_didi);
        WithdrawActivity w = open(started(WithdrawActivity.class));
        // 21 is more than the income of 20, so the tap is refused.
        type(w, R.id.et_withdraw_count, "21");
        tap(w, R.id.tv_to_card);
        assertEquals("请输入不超过收益的提现数量", lastToast());
        // The refusal must not start any screen.
        assertNull(nextStarted());

        SetZfbAndCardActivity a = form(her, "5", R.id.tv_to_card);
        tap(a, R.id.tv_withdraw);
        assertEquals(a.getString(R.string.input_all), lastToast());
        type(a, R.id.et_account_card, "6222000011112222");
        type(a, R.id.et_account_card_open, "工商银行");
        type(a, R.id.et_true_name_card, "李");
        type(a, R.id.et_IDCard_card, "510101199501010001");
        type(a, R.id.et_account_card_phone, "13800000000");
        tap(a, R.id.tv_withdraw);
        // The captcha passes, but the code is typed by hand instead of taken from the server, so
        // it is rejected.
        tap(dialog().findViewById(R.id.dxCaptcha));
        ((android.widget.TextView) dialog().findViewById(R.id.et_sms)).setText("000000");
        tap(dialog().findViewById(R.id.tv_sure));
        assertTrue(waitFor(() -> "验证码错误".equals(text(a, R.id.tv_notice))));
        assertFalse(a.isFinishing());
        // A rejected code must leave the income untouched.
        assertEquals(20, user(her).get("incomecoins").getAsInt());
        tap(a, R.id.tv_withdraw);
        captchaAndCode(her);
        assertTrue(waitFor(a::isFinishing));
        SetZfbAndCardActivity again = form(her, "5", R.id.tv_to_card);
        // The saved card loads into a new form from the server, hence the wait.
        assertTrue(waitFor(() -> "工商银行".equals(text(again, R.id.et_account_card_open))));
        tap(again, R.id.tv_withdraw);
        captchaAndCode(her);
        assertTrue(waitFor(again::isFinishing));
        JsonArray cards = server.post("/api/passageway/queryPassaGewayList", token(her), null).getAsJsonArray("list");
        // Withdrawing again with the same card must not add a second card record.
        assertEquals(1, cards.size());
        // 20 − 5 − 5 = 10.
        assertEquals(10, user(her).get("incomecoins").getAsInt());
    }
}
