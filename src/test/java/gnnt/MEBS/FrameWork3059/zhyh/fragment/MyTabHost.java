package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.activity.BaseActivity;
import gnnt.MEBS.FrameWork3059.zhyh.util.LogonUserInfo;

/**
 * 测试用的“我的”页宿主，直到启动流程和 MainActivity 进入构建：如启动页先放一个空的登录用户（已有时保留），
 * 再如 MainActivity 的“我的”页签那样加入 UserCenterFragment（标签 my_tag）
 */
public class MyTabHost extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(View.generateViewId());
		setContentView(content);
		if (MemoryData.getInstance().getLogonUserInfo() == null) {
			MemoryData.getInstance().setLogonUserInfo(new LogonUserInfo());
		}
		getSupportFragmentManager().beginTransaction().add(content.getId(), new UserCenterFragment(), "my_tag").commitNow();
	}
}
