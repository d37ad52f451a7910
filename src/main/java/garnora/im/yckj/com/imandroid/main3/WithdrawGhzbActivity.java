package garnora.im.yckj.com.imandroid.main3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main3.entity.QueryPassageWayListEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Withdrawal for a guild member: as WithdrawActivity, plus the bound bank cards, each opening
 * SetCardActivity to edit it, and an entry to bind a new card.
 */
public class WithdrawGhzbActivity extends WithdrawActivity {
    /**
     * Replaced wholesale by showCards. Item clicks index into it, so it must match the adapter
     * contents.
     */
    private List<QueryPassageWayListEntity.PassaGewayListBean> cards = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_ghzb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates this class's layout through getLayoutId, so tv_add_card exists
        // only after this call.
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null card means a new card; openCard then sends hasCardInfo false.
                openCard(null);
            }
        });
    }

    /**
     * Reloaded on every resume so a card added or edited in SetCardActivity appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ApiEngine.getInstance().getApiService().queryPassaGewayList(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<QueryPassageWayListEntity>(this) {
                    @Override
                    public void onNext(QueryPassageWayListEntity entity) {
                        super.onNext(entity);
                        // A null list leaves the previously shown cards in place.
                        if (entity.getList() != null) showCards(entity.getList());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });
    }

    private void showCards(List<QueryPassageWayListEntity.PassaGewayListBean> list) {
        cards = list;
        List<String> names = new ArrayList<>();
        for (QueryPassageWayListEntity.PassaGewayListBean card : list) {
            // statue 1 is labelled with the zfb string; anything else uses belonging. type 1
            // appends the default marker.
            names.add((card.getStatue() == 1 ? getString(R.string.zfb) : card.getBelonging()) + " " + card.getAccount() + (card.getType() == 1 ? " (默认)" : ""));
        }
        ListView lvCards = (ListView) findViewById(R.id.lv_cards);
        lvCards.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Names are built in list order, so the clicked position indexes cards directly.
                openCard(cards.get(position));
            }
        });
    }

    private void openCard(QueryPassageWayListEntity.PassaGewayListBean card) {
        Intent intent = new Intent(this, SetCardActivity.class);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("hasCardInfo", card != null);
        intent.putExtra("card", card);
        startActivity(intent);
    }
}
