package garnora.im.yckj.com.imandroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main3.DiamondInvestActivity;

/**
 * 余额不足提示：去充值 或 取消
 */
public class InsufficientBalanceDialog extends Dialog {

    public InsufficientBalanceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are looked up after setContentView, since they do not exist before it.
        setContentView(R.layout.dialog_insufficient_balance);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons close the dialog. This one then opens DiamondInvestActivity.
                dismiss();
                getContext().startActivity(new Intent(getContext(), DiamondInvestActivity.class));
            }
        });
    }
}
