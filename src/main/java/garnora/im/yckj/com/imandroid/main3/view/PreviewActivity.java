package garnora.im.yckj.com.imandroid.main3.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;

/**
 * 图片预览：extras "phoneList"（List<PhoneListBean>）+ "position"，或单张 "fileurl"；点图片关闭
 */
public class PreviewActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        final List<String> urls = new ArrayList<>();
        // phoneList takes precedence; fileurl is read only when no list was passed.
        List<PhoneListBean> phoneList = (List<PhoneListBean>) getIntent().getSerializableExtra("phoneList");
        if (phoneList != null) {
            for (PhoneListBean bean : phoneList) {
                urls.add(bean.getFileurl());
            }
        } else {
            // This path always yields one entry, even a null url, so the pager has at least one
            // page.
            urls.add(getIntent().getStringExtra("fileurl"));
        }
        final TextView tvIndex = findViewById(R.id.tv_preview_index);
        ViewPager viewPager = findViewById(R.id.vp_preview);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's image view is also its key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PreviewActivity.this);
                Glide.with(PreviewActivity.this).load(urls.get(position)).error(R.drawable.default_image).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Added here and removed in destroyItem; the pager relies on the two matching.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // The label is set directly because selecting the page already shown, such as position 0,
        // fires no onPageSelected.
        tvIndex.setText((position + 1) + "/" + urls.size());
        viewPager.setCurrentItem(position);
    }
}
