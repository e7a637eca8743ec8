package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 详情页的基类：页面自己给内容，标题栏用系统的 ActionBar（可隐藏）。
 */
public abstract class BaseDetailActivity extends AppCompatActivity {

    public ActionBar getToolbar() {
        return getSupportActionBar();
    }
}
