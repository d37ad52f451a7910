/*
 * Shows the memory the system reports as available, formatted with a unit, under a fixed title;
 * the back image finishes the activity. onCreate binds the views, sets the title and writes the
 * text once, so the value isn't refreshed while the screen stays open. A second helper reads the
 * total memory from /proc/meminfo and formats it the same way.
 */
package garnora.im.yckj.com.imandroid.main3.setting;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;

public class ReadSystemMemoryActivity extends BaseFragmentActivity {

  @BindView(R.id.img_left)
  ImageView imgLeft;
  @BindView(R.id.tv_titleName)
  TextView tvTitleName;
  @BindView(R.id.tv_save)
  TextView tvSave;
  @BindView(R.id.img_ForService)
  ImageView imgForService;
  @BindView(R.id.img_more)
  ImageView imgMore;
  @BindView(R.id.ll_save_and_more)
  LinearLayout llSaveAndMore;
  @BindView(R.id.tv_show_memory)
  TextView tvShowMemory;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_read_system_memory);
    ButterKnife.bind(this);
    initTitle();
    String availMemory = getAvailMemory();
    tvShowMemory.setText("可用内存: " + availMemory);
  }

  /**
   * 获取可用内存
   */
  private String getAvailMemory() {
    // getMemoryInfo fills the passed MemoryInfo in place; availMem is in bytes, which
    // formatFileSize turns into a short string with a unit.
    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
    manager.getMemoryInfo(outInfo);
    Context context = getBaseContext();
    long availMem = outInfo.availMem;
    return Formatter.formatFileSize(context, availMem);
  }

  /**
   * 获取手机内存
   */
  private String getTotalMemory() {
    String memInfoPath = "/proc/meminfo";// 系统内存信息文件
    String firstLine;
    String[] fields;
    long totalMemory = 0;

    try {
      FileReader fileReader = new FileReader(memInfoPath);
      BufferedReader reader = new BufferedReader(fileReader, 8192);
      firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小

      // The first meminfo line looks like "MemTotal: 2048 kB", so splitting on runs of whitespace
      // gives ["MemTotal:", "2048", "kB"], and fields[1] is the size in kB.
      fields = firstLine.split("\\s+");
      for (String num : fields) {
      }

      // Multiplying by 1024L makes the product a long; 2048 kB gives 2097152 bytes.
      totalMemory = Integer.valueOf(fields[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
      reader.close();

    } catch (IOException e) {
    }


    // On an IOException totalMemory is still 0 here, so the result is the formatted zero size.
    Context context = getBaseContext();
    // Byte转换为KB或者MB，内存大小规格化
    return Formatter.formatFileSize(context, totalMemory);
  }

  private void initTitle() {
    tvTitleName.setText("存储空间");
  }

  @OnClick(R.id.img_left)
  public void onViewClicked() {
    finish();
  }
}
